/*
 * Builds a bank-picker bottom sheet in Compose, and also holds helpers for type approximation, JVM
 * erasure and Flutter plugin registration. BankListScreen chooses by the runtime type of its state
 * between LoadingScreen, ErrorScreen and BankListContent. BankListContent turns banks into r_2
 * rows with s_2 dividers, or one t_2 entry when the list is empty, and hands them to
 * BankListColumn; BankListEntry then routes each entry to BankItem, DividerSpacer or EmptyState.
 * The composables that take parameters pack three change bits per parameter into an Int, and every
 * composable ends by setting d on the scope from r() to an object built from its own arguments.
 * approximateCapturedTypes passes its per-argument bounds to buildSubstitutedType, while
 * classifierErasure and typeErasure call each other.
 */
package ru.evtatia.sdk.auth.ui.compose

import C.v_2
import E0.a1_2
import E0.t0_2
import E8.U_2
import H.f0_2
import M.B0_2
import M.C0_2
import M.s0_2
import R.S_2
import U3.V_2
import Y2.C_2
import android.content.Context
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import c0.s_2
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import l0.D_2
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.r_2
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.t_2
import ru.evtatia.sdk.kassa.payments.ui.compose.CustomDimens
import ru.evtatia.sdk.kassa.payments.ui.compose.ErrorStateScreenKt
import ru.evtatia.sdk.kassa.payments.ui.compose.LoadingStateScreenKt
import ru.evtatia.sdk.kassa.payments.utils.compose.BottomSheetCornersKt
import u.z_2
import u9.E_2
import u9.N_2
import u9.Y_2
import app.util2.y_2
import x.A_2
import x.E0_2
import x.w0_2
import y8.r0_2
import y8.u0_2

/**
 * Keeps a remembered list of the transition's states that are shown, plus one content lambda per
 * state, and emits them all under a single node. That node's measure policy and optional size
 * modifier come from the w.k_2 checker. The changed Int holds three bits per parameter: transition
 * at bits 1–3, modifier at 4–6, onSelect at 7–9, compose at 10–12, onDispose at 13–15 and item at
 * 16–18. Each slot holds its larger value when the comparison call returns true. Bits the caller
 * already set in changed are kept as they are.
 */
fun ItemSelector(
    transition: w0_2<Any?>,
    modifier: Modifier,
    onSelect: o8.j,
    compose: e0.c_2,
    onDispose: o8.j,
    item: ComposableLambda,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.S(-114689412)
    // Example: with changed = 0, the transition slot becomes 4 if composerImpl.f(transition) is
    // true and 2 if it is false.
    var mutableInt = if (changed and 6 == 0) (if (composerImpl.f(transition)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        mutableInt = mutableInt or (if (composerImpl.f(modifier)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onSelect)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        mutableInt = mutableInt or (if (composerImpl.f(compose)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onDispose)) 16384 else 8192)
    }
    if (changed and 0x30000 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(item)) 131072 else 65536)
    }
    // 0x12493 selects bit 0 and the low bit of each of the six slots. The body is skipped only
    // when every slot holds its low value (2|16|128|1024|8192|65536 = 74898), bit 0 is clear and
    // composerImpl.x() is true.
    if (mutableInt and 0x12493 == 74898 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val density = composerImpl.k(t0_2.l) as Z0.k_2
        // True only when the transition slot is exactly 4. In that case the checker, the
        // visible-state list and the content map below are all recreated instead of reused.
        val transitionChanged = mutableInt and 0xe == 4
        val empty = R.l_2.a

        var rememberedScope = composerImpl.G()
        if (transitionChanged || rememberedScope === empty) {
            rememberedScope = w.k_2(transition, compose, density)
            composerImpl.a0(rememberedScope)
        }
        val checker = rememberedScope as w.k_2<*>

        var rememberedList = composerImpl.G()
        if (transitionChanged || rememberedList === empty) {
            // A new list starts with the current state J0() as its only element.
            val stateList = s_2<Any?>()
            rememberedList = stateList
            stateList.addAll(b8.l_2.M0(arrayOf<Any?>(transition.a.J0())))
            composerImpl.a0(rememberedList)
        }
        val visibleStates = rememberedList as s_2<Any?>

        var rememberedMap = composerImpl.G()
        if (transitionChanged || rememberedMap === empty) {
            rememberedMap = z_2<Any?, Any?>()
            composerImpl.a0(rememberedMap)
        }
        val contentMap = rememberedMap as z_2<Any?, Any?>

        val currentState = transition.a
        val targetState = transition.d
        // Keeps the current state in the list at all times; if it has gone missing, every other
        // entry is dropped as well.
        if (!visibleStates.contains(currentState.J0())) {
            visibleStates.clear()
            visibleStates.add(currentState.J0())
        }
        // Once the current state and the target are equal, the list is cut back to the current
        // state alone, and checker takes the latest compose and density.
        if (currentState.J0() == targetState.getValue()) {
            if (visibleStates.size != 1 || visibleStates[0] != currentState.J0()) {
                visibleStates.clear()
                visibleStates.add(currentState.J0())
            }
            // The map is emptied when its e is not 1 or when contentMap.b(current) is true.
            // Emptying it makes the content-building step below run again.
            if (contentMap.e != 1 || contentMap.b(currentState.J0())) {
                contentMap.a()
            }
            checker.b = compose
            checker.c = density
        }
        if (currentState.J0() != targetState.getValue() && !visibleStates.contains(targetState.getValue())) {
            // Replace the state with the same key, or append the new target state
            val iterator = visibleStates.listIterator()
            var indexFront = 0
            while (true) {
                if (!iterator.hasNext()) {
                    indexFront = -1
                    break
                }
                // Keys come from onDispose. Example: with list [A] and target B, a key equal to
                // A's gives [B], and a different key gives [A, B].
                if (onDispose.invoke(iterator.next()) == onDispose.invoke(targetState.getValue())) {
                    break
                }
                indexFront++
            }
            if (indexFront == -1) {
                visibleStates.add(targetState.getValue())
            } else {
                visibleStates.set(indexFront, targetState.getValue())
            }
        }
        // Content is reused only when contentMap.b is true for both the target and the current
        // state. Otherwise the map is emptied and a new entry is made for every visible state,
        // each wrapping a B0_2 built from transition, that state, onSelect, checker, the list and
        // item.
        if (contentMap.b(targetState.getValue()) && contentMap.b(currentState.J0())) {
            composerImpl.Q(915535767)
            composerImpl.p(false)
        } else {
            composerImpl.Q(912931457)
            contentMap.a()
            val size = visibleStates.size
            for (index in 0 until size) {
                val stateForContent = visibleStates[index]
                val content = B0_2(transition, stateForContent, onSelect, checker, visibleStates, item, 1)
                contentMap.i(stateForContent, Z.b_2.b(885640742, content, composerImpl))
            }
            composerImpl.p(false)
        }

        val segment = transition.f()
        val changedChecker = composerImpl.f(checker)
        val needChecker = composerImpl.f(segment) or changedChecker
        var rememberedTransform = composerImpl.G()
        if (needChecker || rememberedTransform === empty) {
            // onSelect is invoked with the checker, and its result, cast to w.s_2, is kept until
            // composerImpl.f reports that the segment or the checker has changed.
            rememberedTransform = onSelect.invoke(checker) as w.s_2
            composerImpl.a0(rememberedTransform)
        }
        val contentTransform = rememberedTransform as w.s_2

        val scopeTransition = checker.a
        val changedChecker2 = composerImpl.f(checker)
        var rememberedFlag = composerImpl.G()
        // The flag starts false. It is replaced with a new false state whenever composerImpl.f
        // reports the checker as changed.
        if (changedChecker2 || rememberedFlag === empty) {
            rememberedFlag = R.d_2.J(false, S_2.f)
            composerImpl.a0(rememberedFlag)
        }
        val animateSize = rememberedFlag as MutableState<Any?>
        val sizeTransform = R.d_2.M(contentTransform.d, composerImpl)
        // The flag goes false once checker.a's current and target states match, and goes true
        // while sizeTransform holds a non-null value; otherwise it keeps its last value. So a
        // non-null transform, once seen, keeps the size animation on until the states meet.
        if (scopeTransition.a.J0() == scopeTransition.d.getValue()) {
            animateSize.setValue(false)
        } else if (sizeTransform.getValue() != null) {
            animateSize.setValue(true)
        }
        val shouldAnimate = animateSize.getValue() as Boolean
        var sizeModifier: Modifier = e0.m_2.a
        // The w.j size modifier is chained on only while animating, and it is remembered against
        // sizeAnimation.
        if (shouldAnimate) {
            composerImpl.Q(249037309)
            val sizeAnimation = x.B0_2.a(checker.a, E0_2.h, null, composerImpl, 0, 2)
            val changedAnimation = composerImpl.f(sizeAnimation)
            var rememberedModifier = composerImpl.G()
            if (changedAnimation || rememberedModifier === empty) {
                rememberedModifier = h3.f_2.n(sizeModifier).k(w.j(checker, sizeAnimation, sizeTransform))
                composerImpl.a0(rememberedModifier)
            }
            sizeModifier = rememberedModifier as Modifier
            composerImpl.p(false)
        } else {
            composerImpl.Q(249353726)
            composerImpl.p(false)
            checker.f = null
        }
        val contentModifier = modifier.k(sizeModifier)

        var rememberedPolicy = composerImpl.G()
        // Built from the checker seen on the first pass and reused afterwards. Unlike the
        // remembered values above, it is not rebuilt when transitionChanged is true.
        if (rememberedPolicy === empty) {
            rememberedPolicy = w.e_2(checker)
            composerImpl.a0(rememberedPolicy)
        }
        val measurePolicy = rememberedPolicy as w.e_2

        // Emit the layout node with its measure policy, locals and modifier
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.c(composerImpl, contentModifier)
        val constructor = D0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        R.d_2.Q(composerImpl, measurePolicy, D0.i_2.f)
        R.d_2.Q(composerImpl, localMap, D0.i_2.e)
        val setCompositeKeyHash = D0.i_2.i
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ru.evtatia.sdk.auth.acceptTerms.c_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Q(composerImpl, materialized, D0.i_2.c)

        composerImpl.Q(-1491001814)
        val count = visibleStates.size
        // Content is emitted in list order, each entry wrapped in composerImpl.O keyed by
        // onDispose(state). A state with no entry in the map emits no content, but its Q and p
        // calls still run, keeping the calls balanced.
        for (index in 0 until count) {
            val stateForContent = visibleStates[index]
            composerImpl.O(1908315325, onDispose.invoke(stateForContent))
            val slotContent = contentMap.e(stateForContent) as o8.m_2?
            if (slotContent == null) {
                composerImpl.Q(-971711888)
            } else {
                composerImpl.Q(1908317105)
                slotContent.invoke(composerImpl, 0)
            }
            composerImpl.p(false)
            composerImpl.p(false)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // When r() returns a scope, its d is set to a C0_2 holding every argument of this call; the
    // other composables below do the same with their own arguments.
    val scope = composerImpl.r()
    scope?.apply {
        d = C0_2(transition, modifier, onSelect, compose, onDispose, item, changed)
    }
}

/**
 * Passes a modifier of the given height, an image resource and two string resources to a.a_2.b,
 * with 240 as its last argument. With a single slot, the skip test reads only bits 0–1: for
 * changed 0 and c(height) false, the value is 2, and 2 and 3 == 2.
 */
fun EmptyState(height: Float, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(957034840)
    val mutableInt = if (changed and 6 == 0) (if (composerImpl.c(height)) 4 else 2) or changed else changed
    if (mutableInt and 3 == 2 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.c(e0.m_2.a, height)
        val title = d4.d_2.l0(composerImpl, 2131953029)
        val subtitle = d4.d_2.l0(composerImpl, 2131953025)
        a.a_2.b(
            modifier,
            ca.b_2.J(2131231519, composerImpl, 0),
            title,
            subtitle,
            null,
            false,
            false,
            null,
            composerImpl,
            0,
            240
        )
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.i_2(height, changed)
    }
}

/**
 * Hides with GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Draws d4.d_2.c with equal start and end padding, each equal to the same dimension resource
 * divided by density.b(). For example, 48 px with b() returning 3 gives 16. Having no parameters,
 * it is skipped only when changed is 0 and composerImpl.x() is true.
 */
fun DividerSpacer(composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(-420278403)
    if (changed == 0 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val localContext = AndroidCompositionLocals_androidKt.b
        val context = composerImpl.k(localContext) as Context
        val localDensity = t0_2.f
        val density = composerImpl.k(localDensity) as Z0.b_2
        val start = context.resources.getDimension(2131166365) / density.b()
        val context2 = composerImpl.k(localContext) as Context
        val density2 = composerImpl.k(localDensity) as Z0.b_2
        val end = context2.resources.getDimension(2131166365) / density2.b()
        d4.d_2.c(
            androidx.compose.foundation.layout.b_2.g(e0.m_2.a, start, 0.0f, end, 0.0f, 10),
            0L,
            0.0f,
            0.0f,
            composerImpl,
            0,
            14
        )
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = ru.evtatia.sdk.auth.auxToken.presentation.i_2(changed, 8)
    }
}

/**
 * Renders the prepared entries through C.d_2.a with a g_2 content lambda that receives list, a
 * spacing from F(40) on the density local, and onSelect. Or-ing 6 into changed marks the modifier
 * slot up front, so only list and onSelect are compared. With both at their low values, the masked
 * bits equal 2|16|128 = 146, and the body is skipped if x() is true.
 */
fun BankListColumn(modifier: Modifier?, list: ArrayList<*>, onSelect: o8.j, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(-2063168345)
    var mutableInt = changed or 6
    if (changed and 0x30 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(list)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onSelect)) 256 else 128)
    }
    var resultModifier = modifier
    if (mutableInt and 0x93 == 146 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val pageSeparation = (composerImpl.k(t0_2.f) as Z0.b_2).F(40)
        C.d_2.a(
            null,
            null,
            false,
            Z.b_2.b(
                -1948416387,
                ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.g_2(list, pageSeparation, onSelect),
                composerImpl
            ),
            composerImpl,
            3072,
            7
        )
        // After the body runs, the scope object receives e0.m_2.a rather than the caller's
        // modifier; a skipped pass keeps the argument.
        resultModifier = e0.m_2.a
    }
    val finalModifier = resultModifier
    val scope = composerImpl.r()
    scope?.apply {
        d = fb.d_2(finalModifier, list, onSelect, changed, 23)
    }
}

/**
 * Wraps ErrorStateScreen at the bottom-dialog maximum height, forwarding a title, subTitle and
 * onClickRetry. Bit 2 of defaults means subtitle2 was not supplied. In that case the title comes
 * from a string resource, and the caller's bits for that slot are cleared because the value no
 * longer comes from the caller.
 */
fun ErrorScreen(
    subTitle: String,
    subtitle2: String?,
    onClickRetry: Function0<*>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as Composer
    composerImpl.S(1276455962)
    var mutableInt = if (changed and 6 == 0) (if (composerImpl.f(subTitle)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        // A defaulted subtitle2 is never compared and always counts as 16.
        mutableInt = mutableInt or (if (defaults and 2 == 0 && composerImpl.f(subtitle2)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onClickRetry)) 256 else 128)
    }
    val title: String?
    if (mutableInt and 0x93 == 146 && composerImpl.x()) {
        composerImpl.K()
        title = subtitle2
    } else {
        composerImpl.M()
        // When bit 0 of changed is set and composerImpl.w() is false, K() runs and no default is
        // computed: subtitle2 is used as given, and only the slot bits are cleared when defaults
        // has bit 2.
        if (changed and 1 != 0 && !composerImpl.w()) {
            composerImpl.K()
            if (defaults and 2 != 0) {
                mutableInt = mutableInt and 0x70.inv()
            }
            title = subtitle2
        } else if (defaults and 2 != 0) {
            // Default title from resources
            title = (composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context).getString(2131952975)
            mutableInt = mutableInt and 0x70.inv()
        } else {
            title = subtitle2
        }
        composerImpl.q()
        // The flags move each slot to the argument position it fills. Title bits 4–6 shift left 3
        // to 7–9, subTitle bits 1–3 shift left 12 to 13–15, onClickRetry bits 7–9 shift left 9 to
        // 16–18, and 6 marks the first argument. Example: mutableInt 0x92 gives
        // 0x80|6|0x2000|0x10000 = 0x12086.
        ErrorStateScreenKt.ErrorStateScreen(
            androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.a,
                CustomDimens.INSTANCE.getBottomDialogMaxHeight_D9Ej5fM()
            ),
            0,
            title,
            null,
            subTitle,
            onClickRetry,
            composerImpl,
            ((mutableInt shl 3) and 0x380) or 6 or ((mutableInt shl 12) and 0xe000) or ((mutableInt shl 9) and 0x70000),
            10
        )
    }
    val scope = composerImpl.r()
    scope?.apply {
        // The resolved title is handed on rather than the raw subtitle2, so a title read from
        // resources is passed with the other arguments.
        d = nb.c_2(subTitle, title, onClickRetry, changed, defaults, 1)
    }
}

/**
 * Lays out, in a column from v_2.a over c_2.b, a title string, a search field and the bank
 * entries. Slots are state at bits 1–3, onSelect at 4–6 and onRetry at 7–9.
 */
fun BankListContent(
    state: ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.l_2,
    onSelect: o8.j,
    onRetry: o8.j,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.S(1944716418)
    var mutableInt = if (changed and 6 == 0) (if (composerImpl.h(state)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onSelect)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        mutableInt = mutableInt or (if (composerImpl.h(onRetry)) 256 else 128)
    }
    if (mutableInt and 0x93 == 146 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val fillMaxSize = androidx.compose.foundation.layout.c_2.b
        val measurePolicy = v_2.a(C.k_2.b, e0.b_2.m, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.c(composerImpl, fillMaxSize)
        val constructor = D0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        R.d_2.Q(composerImpl, measurePolicy, D0.i_2.f)
        R.d_2.Q(composerImpl, localMap, D0.i_2.e)
        val setCompositeKeyHash = D0.i_2.i
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ru.evtatia.sdk.auth.acceptTerms.c_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Q(composerImpl, materialized, D0.i_2.c)

        ca.b_2.h(d4.d_2.l0(composerImpl, 2131953022), null, null, null, null, 0L, 0L, composerImpl, 384, 506)

        // Without a query the full list is shown, otherwise the filtered one
        val list: List<*> = if (state.b.length == 0) state.a else state.c

        composerImpl.Q(611707695)
        // The field's text is a MutableState seeded with state.b only while its slot is empty.
        // Later state values never overwrite it, and the list filtering above reads state.b, not
        // this value.
        var rememberedQuery = composerImpl.G()
        val empty = R.l_2.a
        if (rememberedQuery === empty) {
            rememberedQuery = R.d_2.J(state.b, S_2.f)
            composerImpl.a0(rememberedQuery)
        }
        val valueStore = rememberedQuery as MutableState<Any?>
        composerImpl.p(false)

        val focusManager = composerImpl.k(t0_2.g) as j0.h_2
        val matchedValue = valueStore.getValue() as String
        val label = d4.d_2.l0(composerImpl, 2131952917)

        composerImpl.Q(-943981937)
        val localDimens = Va.i_2.b
        val currentTheme = composerImpl.k(localDimens) as Va.b_2
        composerImpl.p(false)
        // Both horizontal paddings read field d of the Va.b_2 local, so the field is inset equally
        // on each side.
        val start = currentTheme.d
        composerImpl.Q(-943981937)
        val theme = composerImpl.k(localDimens) as Va.b_2
        composerImpl.p(false)
        val end = theme.d
        val fieldModifier = androidx.compose.foundation.layout.b_2.g(e0.m_2.a, start, 0.0f, end, 0.0f, 10)
        val keyboardOptions = f0_2(0, 119)

        composerImpl.Q(611728785)
        // onDone is wrapped by H.e0_2 and rebuilt only when composerImpl.h reports focusManager as
        // changed.
        val changedFocus = composerImpl.h(focusManager)
        var rememberedDone = composerImpl.G()
        if (changedFocus || rememberedDone === empty) {
            rememberedDone = ru.evtatia.sdk.auth.phone.confirm.impl.d_2(focusManager, 12)
            composerImpl.a0(rememberedDone)
        }
        val onDone = rememberedDone as o8.j
        composerImpl.p(false)
        val keyboardActions = H.e0_2(62, onDone)

        composerImpl.Q(611713800)
        // True when the onRetry slot is exactly 256. The value-change callback, built from onRetry
        // and the query state, is then recreated around the new onRetry.
        val changedCallback = mutableInt and 0x380 == 256
        var rememberedChange = composerImpl.G()
        if (changedCallback || rememberedChange === empty) {
            rememberedChange = db.i_2(onRetry, valueStore, 8)
            composerImpl.a0(rememberedChange)
        }
        val onValueChange = rememberedChange as o8.j
        composerImpl.p(false)
        V_2.d(
            matchedValue,
            onValueChange,
            fieldModifier,
            label,
            null,
            null,
            null,
            false,
            null,
            null,
            keyboardOptions,
            keyboardActions,
            false,
            0,
            composerImpl,
            0,
            384,
            53232
        )

        // Bank entries separated by dividers, or the empty entry
        val arrayListx = ArrayList<Any>()
        // Each bank becomes an r_2 from its a, b and c fields. A divider s_2.a is added after
        // every bank that is not equal to b8.n_2.O0(list).
        for (bank in list as List<ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.a_2>) {
            arrayListx.add(r_2(bank.a, bank.b, bank.c))
            if (bank != b8.n_2.O0(list)) {
                arrayListx.add(ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.s_2.a)
            }
        }
        // An empty list yields the single entry t_2.a, which BankListEntry draws with EmptyState.
        if (list.isEmpty()) {
            arrayListx.add(t_2.a)
        }
        // Shifting left by 3 moves onSelect's bits 4–6 to 7–9, BankListColumn's onSelect slot; for
        // example, 32 becomes 256. The modifier and list slots are passed as 0.
        BankListColumn(null, arrayListx, onSelect, composerImpl, (mutableInt shl 3) and 0x380)
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = fb.d_2(changed, 22, state, onSelect, onRetry)
    }
}

/**
 * Chooses the sheet body by the runtime type of state. p and m_2 show LoadingScreen; n_2 and o_2
 * show an ErrorScreen with the default title; k_2 shows one titled from a resource; l_2 shows
 * BankListContent; any other type throws what c_2.f returns. The body sits in a box whose modifier
 * chain ends in roundBottomSheetCorners, and afterwards h3.f_2.a gets a close callback.
 */
fun BankListScreen(
    state: ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.q_2,
    errorFormatter: ru.evtatia.sdk.kassa.payments.errorFormatter.b_2,
    onBack: tb.s_2,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.S(1839009678)
    // Bit 8 of changed chooses whether composerImpl.h or f compares state; errorFormatter uses bit
    // 0x40 the same way.
    var bitmap = if (changed and 6 == 0) {
        (if (if (changed and 8 == 0) composerImpl.f(state) else composerImpl.h(state)) 4 else 2) or changed
    } else {
        changed
    }
    if (changed and 0x30 == 0) {
        bitmap = bitmap or
            (if (if (changed and 0x40 == 0) composerImpl.f(errorFormatter) else composerImpl.h(errorFormatter)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        bitmap = bitmap or (if (composerImpl.h(onBack)) 256 else 128)
    }
    // Skipped only when both compared slots hold their low values, the onBack slot is 128 and x()
    // is true, e.g. 2|16|128 = 146.
    if (bitmap and 0x93 == 146 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val keyboardController = composerImpl.k(t0_2.n) as a1_2

        composerImpl.Q(1202164137)
        val changedBack = composerImpl.h(onBack)
        var rememberedSelect = composerImpl.G()
        val empty = R.l_2.a
        if (changedBack || rememberedSelect === empty) {
            // Every callback this screen passes on is built from onBack plus a distinct number: 13
            // here for bank selection, 14 for search, 6, 7 and 8 for the three retry buttons, and
            // 23 with the keyboard controller for closing.
            rememberedSelect = ru.evtatia.sdk.auth.email.confirm.presentation.i_2(onBack, 13)
            composerImpl.a0(rememberedSelect)
        }
        val onBankSelect = rememberedSelect as o8.j
        composerImpl.p(false)

        val modifier = BottomSheetCornersKt.roundBottomSheetCorners(
            androidx.compose.ui.input.nestedscroll.a_2.a(
                androidx.compose.animation.b_2.a(e0.m_2.a),
                E0.V_2.D(composerImpl),
                null
            ),
            composerImpl,
            0
        )
        val boxPolicy = C.o_2.e(e0.b_2.a, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.c(composerImpl, modifier)
        val constructor = D0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        R.d_2.Q(composerImpl, boxPolicy, D0.i_2.f)
        R.d_2.Q(composerImpl, localMap, D0.i_2.e)
        val setCompositeKeyHash = D0.i_2.i
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ru.evtatia.sdk.auth.acceptTerms.c_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Q(composerImpl, materialized, D0.i_2.c)

        if (state !is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.p &&
            state !is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.m_2
        ) {
            if (state is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.n_2) {
                composerImpl.Q(1754090540)
                // The error text is errorFormatter.a applied to state.a and turned into a String;
                // defaults of 2 lets ErrorScreen supply its resource title.
                val errorMsg = errorFormatter.a(state.a).toString()
                composerImpl.Q(1754094246)
                val changedRetry = composerImpl.h(onBack)
                var rememberedRetry = composerImpl.G()
                if (changedRetry || rememberedRetry === empty) {
                    rememberedRetry = ru.evtatia.sdk.auth.qrAuth.info.presentation.b_2(onBack, 6)
                    composerImpl.a0(rememberedRetry)
                }
                val onClickRetry = rememberedRetry as Function0<*>
                composerImpl.p(false)
                ErrorScreen(errorMsg, null, onClickRetry, composerImpl, 0, 2)
                composerImpl.p(false)
            } else if (state is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.k_2) {
                composerImpl.Q(1754098570)
                val errorMsg = errorFormatter.a(state.a).toString()
                val title = (composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context).getString(2131953035)
                composerImpl.Q(1754105128)
                val changedRetry = composerImpl.h(onBack)
                var rememberedRetry = composerImpl.G()
                if (changedRetry || rememberedRetry === empty) {
                    rememberedRetry = ru.evtatia.sdk.auth.qrAuth.info.presentation.b_2(onBack, 7)
                    composerImpl.a0(rememberedRetry)
                }
                val onClickRetry = rememberedRetry as Function0<*>
                composerImpl.p(false)
                // defaults of 0 makes ErrorScreen use this resource title as given instead of its
                // own.
                ErrorScreen(errorMsg, title, onClickRetry, composerImpl, 0, 0)
                composerImpl.p(false)
            } else if (state is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.l_2) {
                composerImpl.Q(-1457187848)
                composerImpl.Q(1754113380)
                val changedSearch = composerImpl.h(onBack)
                var rememberedSearch = composerImpl.G()
                if (changedSearch || rememberedSearch === empty) {
                    rememberedSearch = ru.evtatia.sdk.auth.email.confirm.presentation.i_2(onBack, 14)
                    composerImpl.a0(rememberedSearch)
                }
                val onSearch = rememberedSearch as o8.j
                composerImpl.p(false)
                // Passing 0 as changed leaves BankListContent to compare each argument itself.
                BankListContent(state, onBankSelect, onSearch, composerImpl, 0)
                composerImpl.p(false)
            } else {
                if (state !is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.o_2) {
                    throw ru.evtatia.sdk.auth.acceptTerms.c_2.f(1754085749, composerImpl, false)
                }
                composerImpl.Q(1754118289)
                val errorMsg = errorFormatter.a(state.a).toString()
                composerImpl.Q(1754121995)
                val changedRetry = composerImpl.h(onBack)
                var rememberedRetry = composerImpl.G()
                if (changedRetry || rememberedRetry === empty) {
                    rememberedRetry = ru.evtatia.sdk.auth.qrAuth.info.presentation.b_2(onBack, 8)
                    composerImpl.a0(rememberedRetry)
                }
                val onClickRetry = rememberedRetry as Function0<*>
                composerImpl.p(false)
                ErrorScreen(errorMsg, null, onClickRetry, composerImpl, 0, 2)
                composerImpl.p(false)
            }
        } else {
            composerImpl.Q(1754088541)
            LoadingScreen(composerImpl, 0)
            composerImpl.p(false)
        }
        composerImpl.p(true)

        composerImpl.Q(1202213240)
        // The close callback is rebuilt when either onBack or the keyboard controller is reported
        // as changed.
        val changedClose = composerImpl.h(onBack) or composerImpl.f(keyboardController)
        var rememberedClose = composerImpl.G()
        if (changedClose || rememberedClose === empty) {
            rememberedClose = G9.n_2(23, onBack, keyboardController)
            composerImpl.a0(rememberedClose)
        }
        val onBackClick = rememberedClose as Function0<*>
        composerImpl.p(false)
        h3.f_2.a(0, composerImpl, onBackClick, false)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = fb.d_2(changed, 21, state, errorFormatter, onBack)
    }
}

/**
 * Renders one bank row through Z2.s_2.b with title item.a, a CIRCLE icon shape, a click callback,
 * and a logo loaded from item.b by C_2.U with an animated gradient brush as its placeholder. Slots
 * are item at bits 1–3, index at 4–6 and onSelect at 7–9.
 */
fun BankItem(item: r_2, index: Int, onSelect: o8.j, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(-874871832)
    var modifiedBy = if (changed and 6 == 0) (if (composerImpl.f(item)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        modifiedBy = modifiedBy or (if (composerImpl.d(index)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        modifiedBy = modifiedBy or (if (composerImpl.h(onSelect)) 256 else 128)
    }
    if (modifiedBy and 0x93 == 146 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val title = item.a
        val logoUrl = item.b
        val size = ca.b_2.c(index, index)

        // Shimmer brush shown while the bank logo is loading
        composerImpl.Q(-84936494)
        composerImpl.Q(688974506)
        // Three gradient stops: the theme's b.k colour at both ends and l0.t_2.b(l0.t_2.c, 0.2f)
        // in the middle.
        val colors = arrayOfNulls<l0.t_2>(3)
        val localColors = Va.i_2.a
        val theme = composerImpl.k(localColors) as Va.m_2
        composerImpl.p(false)
        colors[0] = l0.t_2(theme.b.k)
        colors[1] = l0.t_2(l0.t_2.b(l0.t_2.c, 0.2f))
        composerImpl.Q(688974506)
        val theme2 = composerImpl.k(localColors) as Va.m_2
        composerImpl.p(false)
        colors[2] = l0.t_2(theme2.b.k)
        val shimmerColors = sa.b_2.M(colors)
        val shimmerAnimation = x.d_2.d(
            x.d_2.k(composerImpl),
            1.0f,
            x.d_2.j(x.d_2.m(1250, 2, A_2.b)),
            composerImpl
        )
        // width is tan 20° times the low 32 bits of size read as an Int, plus 4 times the high 32
        // bits. With both parts at 100, that is about 0.364 × 100 + 400 ≈ 436.4.
        val width = Math.tan(Math.toRadians(20.0)).toFloat() * (size and 0xffffffffL).toInt() +
            (size shr 32).toInt() * 4
        // distance scales width by the animated value; 0.5 with width 436.4 gives 218.2. c_2.d
        // then combines the same value, 1, 400 and distance to produce startX.
        val distance = (shimmerAnimation.d.getValue() as Number).toFloat() * width
        val startX = ru.evtatia.sdk.auth.acceptTerms.c_2.d(
            (shimmerAnimation.d.getValue() as Number).toFloat(),
            1,
            400,
            distance
        )
        // The end point sits ob.a_2.a to the right of startX and at ob.a_2.b vertically, so both
        // ends of the gradient move as startX follows the animation.
        val endX = ob.a_2.a + startX
        val endY = ob.a_2.b + 0.0f
        val startOffset = ru.evtatia.sdk.kassa.payments.api.a_2.d(startX, 0.0f)
        val endOffset = ru.evtatia.sdk.kassa.payments.api.a_2.d(endX, endY)
        val brush = D_2(shimmerColors, startOffset, endOffset)
        composerImpl.p(false)
        val placeholder = q0.b_2(brush)

        composerImpl.R(533921043)
        val imageLoader = Z2.s_2.E(n3.r_2.a, composerImpl)
        composerImpl.R(2140758544)
        val logo = C_2.U(logoUrl, imageLoader, A.j(placeholder, null, null, 18), null, B0.i_2.b, composerImpl)
        composerImpl.p(false)
        composerImpl.p(false)

        val iconShapeType = IconShapeType.CIRCLE
        composerImpl.Q(-575348805)
        // The click callback is rebuilt when the item slot is exactly 4 or the onSelect slot is
        // exactly 256. A change of index alone keeps the old callback.
        val invalid = (modifiedBy and 0xe == 4) or (modifiedBy and 0x380 == 256)
        var rememberedClick = composerImpl.G()
        if (invalid || rememberedClick === R.l_2.a) {
            rememberedClick = G9.n_2(22, onSelect, item)
            composerImpl.a0(rememberedClick)
        }
        val onClick = rememberedClick as Function0<*>
        composerImpl.p(false)
        Z2.s_2.b(title, null, null, logo, false, false, iconShapeType, onClick, composerImpl, 805502976)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.j(item, index, onSelect, changed)
    }
}

/**
 * Routes one entry by type: r_2 goes to BankItem, s_2 to DividerSpacer, and t_2 to EmptyState with
 * elevation as its height; any other type throws what c_2.f returns. Its four slots fill bits
 * 1–12, and skipping needs each slot's low bit set with bit 0 clear: 2|16|128|1024 = 1170.
 */
fun BankListEntry(
    entry: ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.u_2,
    index: Int,
    elevation: Float,
    onSelect: o8.j,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.S(558767860)
    var modifiedBy = if (changed and 6 == 0) (if (composerImpl.f(entry)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        modifiedBy = modifiedBy or (if (composerImpl.d(index)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        modifiedBy = modifiedBy or (if (composerImpl.c(elevation)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        modifiedBy = modifiedBy or (if (composerImpl.h(onSelect)) 2048 else 1024)
    }
    if (modifiedBy and 0x493 == 1170 && composerImpl.x()) {
        composerImpl.K()
    } else if (entry is r_2) {
        composerImpl.Q(535034078)
        // onSelect's bits 10–12 shift right 3 to 7–9, BankItem's onSelect slot, while the index
        // bits 4–6 pass unchanged. The item slot is left 0, so BankItem compares entry itself.
        BankItem(entry, index, onSelect, composerImpl, ((modifiedBy shr 3) and 0x380) or (modifiedBy and 0x70))
        composerImpl.p(false)
    } else if (entry is ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.s_2) {
        composerImpl.Q(535036675)
        DividerSpacer(composerImpl, 0)
        composerImpl.p(false)
    } else {
        if (entry !is t_2) {
            throw ru.evtatia.sdk.auth.acceptTerms.c_2.f(535032288, composerImpl, false)
        }
        composerImpl.Q(535038544)
        // elevation's bits 7–9 shift right 6 to bits 1–3, EmptyState's only slot.
        EmptyState(elevation, composerImpl, (modifiedBy shr 6) and 0xe)
        composerImpl.p(false)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.h_2(entry, index, elevation, onSelect, changed)
    }
}

/**
 * Emits nothing when visible is false. Otherwise it emits a box over c_2.c, aligned by e0.b_2.e,
 * holding s0_2.a coloured with theme.c.a. Here the measure policy and locals go through one
 * sa.b_2.h call, which also returns the key-hash setter, instead of separate R.d_2.Q calls.
 */
fun ProgressIndicator(visible: Boolean, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(1587852494)
    val mutableInt = if (changed and 6 == 0) (if (composerImpl.g(visible)) 4 else 2) or changed else changed
    if (mutableInt and 3 == 2 && composerImpl.x()) {
        composerImpl.K()
    } else if (visible) {
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val boxPolicy = C.o_2.e(e0.b_2.e, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.c(composerImpl, fillMaxSize)
        val nodeCompanion = D0.j.P
        val constructor = D0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        val setCompositeKeyHash = sa.b_2.h(nodeCompanion, composerImpl, boxPolicy, composerImpl, localMap)
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            v0.c_2.f(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Q(composerImpl, materialized, D0.i_2.c)
        composerImpl.Q(688974506)
        val theme = composerImpl.k(Va.i_2.a) as Va.m_2
        composerImpl.p(false)
        val color = theme.c.a
        s0_2.a(e0.m_2.a, color, 0.0f, 0L, 0, composerImpl, 6, 28)
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = i_2(changed, 0, visible)
    }
}

/**
 * Returns a pair: a is the lower and b the upper approximation of type, worked out recursively
 * through nested arguments. When u9.c_2.k(type) holds, its l and D parts are approximated
 * separately and recombined. A type whose constructor is h9.b_2 becomes its projection's type on
 * one side and a bound from n_2.o(type) on the other. A type whose argument count matches its
 * parameters is rebuilt twice from per-argument bounds. Every other type is its own lower and
 * upper.
 */
fun approximateCapturedTypes(type: u9.v_2): z9.a_2<u9.v_2> {
    if (u9.c_2.k(type)) {
        val lowerBounds = approximateCapturedTypes(u9.c_2.l(type))
        val upperBounds = approximateCapturedTypes(u9.c_2.D(type))
        // lower is assembled from both parts' lower results and upper from both parts' upper
        // results, each joined by u9.c_2.e and then passed to u9.c_2.h together with type.
        val lower = u9.c_2.h(u9.c_2.e(u9.c_2.l(lowerBounds.a), u9.c_2.D(upperBounds.a)), type)
        val upper = u9.c_2.h(u9.c_2.e(u9.c_2.l(lowerBounds.b), u9.c_2.D(upperBounds.b)), type)
        return z9.a_2(lower, upper)
    }
    val typeConstructor = type.t0()
    if (type.t0() is h9.b_2) {
        val projection: N_2 = (typeConstructor as h9.b_2).a()
        val boundType = u9.V_2.h(projection.b(), type.v0())
        // Ordinal 1 puts the projected type below and n_2.o(type).o() above. Ordinal 2 puts
        // n_2.o(type).n() below and the projected type above. Ordinal 0 reaches the
        // AssertionError.
        when (projection.a().ordinal) {
            1 -> return z9.a_2(boundType, n_2.o(type).o())
            2 -> return z9.a_2(u9.V_2.h(n_2.o(type).n(), type.v0()), boundType)
            else -> throw AssertionError("Only nontrivial projections should have been captured, not: " + projection)
        }
    }
    // An empty argument list, or one whose size differs from the constructor's parameter count,
    // falls through to the pair (type, type).
    if (!type.q0().isEmpty() && type.q0().size == typeConstructor.getParameters().size) {
        val lowerArguments = ArrayList<z9.d_2>()
        val upperArguments = ArrayList<z9.d_2>()
        val arguments = type.q0()
        val parameters = typeConstructor.getParameters()
        // b8.n_2.t1 turns arguments and parameters into pairs whose a is the argument and b the
        // parameter.
        for (pair in b8.n_2.t1(arguments, parameters) as List<a8.l_2<*, *>>) {
            val argument = pair.a as N_2?
            val parameter = pair.b as U_2?
            val variance = parameter!!.w()
            if (variance == null) {
                u9.S_2.a(35)
                throw NullPointerException()
            }
            if (argument == null) {
                u9.S_2.a(36)
                throw NullPointerException()
            }
            // When argument.c() is true, the variance is forced to OUT_VARIANCE; otherwise
            // u9.S_2.b merges the parameter's declared variance with the argument's.
            val effectiveVariance = if (argument.c()) Y_2.OUT_VARIANCE else u9.S_2.b(variance, argument.a())
            // Ordinal 0 uses the argument type on both sides. Ordinal 1 keeps it on the in side
            // with k9.d_2.e(parameter).o() on the out side. Ordinal 2 puts k9.d_2.e(parameter).n()
            // on the in side and the type on the out side.
            val typeArgument = when (effectiveVariance.ordinal) {
                0 -> z9.d_2(parameter, argument.b(), argument.b())
                1 -> z9.d_2(parameter, argument.b(), k9.d_2.e(parameter).o())
                2 -> z9.d_2(parameter, k9.d_2.e(parameter).n(), argument.b())
                else -> throw D2.c_2()
            }
            // Arguments with c() true go unchanged into both lists, with no recursion into them.
            if (argument.c()) {
                lowerArguments.add(typeArgument)
                upperArguments.add(typeArgument)
                continue
            }
            val inBounds = approximateCapturedTypes(typeArgument.b)
            val inLower = inBounds.a
            val inUpper = inBounds.b
            val outBounds = approximateCapturedTypes(typeArgument.c)
            val outLower = outBounds.a
            val outUpper = outBounds.b
            val typeParameter = typeArgument.a
            // The lower version narrows the range, taking its in side from the nested upper and
            // its out side from the nested lower; the upper version uses the opposite pairing and
            // so widens it.
            lowerArguments.add(z9.d_2(typeParameter, inUpper, outLower))
            upperArguments.add(z9.d_2(typeParameter, inLower, outUpper))
        }
        // The lower bound becomes Nothing when some argument's in-type is not a subtype of its out-type
        var hasInconsistentArgument = false
        for (typeArgument in lowerArguments) {
            if (!v9.d_2.a.b(typeArgument.b, typeArgument.c)) {
                hasInconsistentArgument = true
                break
            }
        }
        val lower = if (hasInconsistentArgument) n_2.o(type).n() else buildSubstitutedType(type, lowerArguments)
        // The upper type is always built, even when the lower one is replaced.
        val upper = buildSubstitutedType(type, upperArguments)
        return z9.a_2(lower, upper)
    }
    return z9.a_2(type, type)
}

/**
 * Places LoadingStateScreen in a box aligned by e0.b_2.e, using the same bottom-dialog
 * maximum-height modifier that ErrorScreen passes. Having no parameters, it is skipped only when
 * changed is 0 and x() is true.
 */
fun LoadingScreen(composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.S(-600997383)
    if (changed == 0 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.c_2.a,
            CustomDimens.INSTANCE.getBottomDialogMaxHeight_D9Ej5fM()
        )
        val boxPolicy = C.o_2.e(e0.b_2.e, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.c(composerImpl, modifier)
        val constructor = D0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        R.d_2.Q(composerImpl, boxPolicy, D0.i_2.f)
        R.d_2.Q(composerImpl, localMap, D0.i_2.e)
        val setCompositeKeyHash = D0.i_2.i
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ru.evtatia.sdk.auth.acceptTerms.c_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        R.d_2.Q(composerImpl, materialized, D0.i_2.c)
        LoadingStateScreenKt.LoadingStateScreen(null, composerImpl, 0, 1)
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    scope?.apply {
        d = ru.evtatia.sdk.auth.auxToken.presentation.i_2(changed, 9)
    }
}

/**
 * Maps a classifier to a class. A v8.d_2 is returned as is, a v8.z_2 is erased through its upper
 * bounds, and anything else throws u0_2. The first bound whose descriptor is an E8.e_2 of a kind
 * other than INTERFACE or ANNOTATION_CLASS wins; for example, bounds [Comparable<T>, Number] give
 * Number. Without such a bound, b8.n_2.H0(upperBounds) is used, and if that is null, the result is
 * Any's class.
 */
fun classifierErasure(classifier: v8.e_2): v8.d_2<*> {
    if (classifier is v8.d_2<*>) {
        return classifier
    }
    if (classifier !is v8.z_2) {
        throw u0_2("Cannot calculate JVM erasure for type: " + classifier)
    }
    // The cast expects every v8.z_2 reaching here to be a y8.s0_2; any other implementation throws
    // ClassCastException.
    val upperBoundsValue = (classifier as y8.s0_2).b
    val upperBounds = upperBoundsValue.invoke() as List<*>
    // Prefer the first upper bound that is a class, not an interface or annotation
    var classBound: y_2? = null
    for (bound in upperBounds) {
        val boundType = bound as y_2
        val descriptor = (boundType as r0_2).a.t0().b()
        val classDescriptor = descriptor as? E8.e_2
        if (classDescriptor != null &&
            classDescriptor.getKind() != E8.f_2.INTERFACE &&
            classDescriptor.getKind() != E8.f_2.ANNOTATION_CLASS
        ) {
            classBound = boundType
            break
        }
    }
    val bound = classBound ?: b8.n_2.H0(upperBounds) as y_2?
    if (bound != null) {
        // The chosen bound is erased again through typeErasure, so a bound that is itself a
        // classifier of this kind is followed further down.
        return typeErasure(bound)
    }
    return kotlin.jvm.internal.A_2.a.b(Any::class.java)
}

/**
 * Erases a type through its classifier, and throws u0_2 naming the type when j() is null. Its
 * recursion with classifierErasure ends at a v8.d_2, at Any's class, or in an exception.
 */
fun typeErasure(kType: y_2): v8.d_2<*> {
    val classifier = kType.j() ?: throw u0_2("Cannot calculate JVM erasure for type: " + kType)
    return classifierErasure(classifier)
}

/**
 * Rejects a null initializer with an IllegalArgumentException that names the parameter, then
 * builds y8.w0_2 from both arguments; descriptor may be null.
 */
fun lazySoft(descriptor: E8.c_2?, initializer: Function0<*>?): y8.w0_2<Any?> {
    if (initializer == null) {
        throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
    }
    return y8.w0_2(descriptor, initializer)
}

/**
 * Looks up the static GeneratedPluginRegistrant.registerWith(FlutterEngine) by reflection and
 * invokes it with a null receiver and the engine. Any Exception is logged twice under the tag
 * GeneratedPluginsRegister and then swallowed. This covers a missing method and a failure inside
 * registerWith, which reflection wraps in InvocationTargetException. Errors are not caught.
 */
fun registerPlugins(flutterEngine: FlutterEngine) {
    try {
        val parameterTypes = arrayOf<Class<*>>(FlutterEngine::class.java)
        GeneratedPluginRegistrant::class.java
            .getDeclaredMethod("registerWith", *parameterTypes)
            .invoke(null, flutterEngine)
        return
    } catch (e: Exception) {
        Log.e(
            "GeneratedPluginsRegister",
            "Tried to automatically register plugins with FlutterEngine (" + flutterEngine +
                ") but could not find or invoke the GeneratedPluginRegistrant."
        )
        Log.e("GeneratedPluginsRegister", "Received exception while registering", e)
        return
    }
}

/**
 * Rebuilds type through u9.c_2.p with one projection per z9.d_2 argument. An argument whose in and
 * out sides are equal, or whose parameter is IN_VARIANCE, becomes E_2(inType). Otherwise the
 * result is an out projection of outType when B8.i_2.E(inType) holds, an in projection of inType
 * when B8.i_2.x(outType) holds and outType.v0() is true, and an out projection of outType in the
 * remaining cases.
 */
fun buildSubstitutedType(type: u9.v_2, list: ArrayList<z9.d_2>): u9.v_2 {
    type.q0().size
    list.size
    val projections = ArrayList<E_2>(b8.o_2.k0(list, 10))
    for (typeArgument in list) {
        val outType = typeArgument.c
        val inType = typeArgument.b
        val typeParameter = typeArgument.a
        v9.d_2.a.b(inType, outType)
        val projection: E_2
        if (inType != outType && typeParameter.w() != Y_2.IN_VARIANCE) {
            if (B8.i_2.E(inType) && typeParameter.w() != Y_2.IN_VARIANCE) {
                // The kind becomes INVARIANT when the parameter already declares OUT_VARIANCE, so
                // the use-site projection does not restate the declared variance.
                projection = E_2(
                    outType,
                    if (Y_2.OUT_VARIANCE == typeParameter.w()) Y_2.INVARIANT else Y_2.OUT_VARIANCE
                )
            } else {
                if (outType == null) {
                    B8.i_2.a(141)
                    throw NullPointerException()
                }
                projection = if (B8.i_2.x(outType) && outType.v0()) {
                    E_2(
                        inType,
                        if (Y_2.IN_VARIANCE == typeParameter.w()) Y_2.INVARIANT else Y_2.IN_VARIANCE
                    )
                } else {
                    E_2(
                        outType,
                        if (Y_2.OUT_VARIANCE == typeParameter.w()) Y_2.INVARIANT else Y_2.OUT_VARIANCE
                    )
                }
            }
        } else {
            projection = E_2(inType)
        }
        projections.add(projection)
    }
    // Projections are matched to parameters by list position, and approximateCapturedTypes fills
    // the list in parameter order.
    return u9.c_2.p(type, projections, null, 6)
}
