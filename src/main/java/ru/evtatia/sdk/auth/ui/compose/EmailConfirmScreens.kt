/*
 * Renders the email-code confirmation screen in Compose and also holds several standalone helpers:
 * a store builder that wires flows and starts logic, two JSON canonicalizers, typed
 * SharedPreferences writes, a version-aware Parcelable read and an Int-to-contract-mode mapping.
 * renderScreen sets up snackbar notices and passes state into lambdas for the top bar and body.
 * renderContent stacks renderTitle, renderDescription, renderCodeInput, the resend block and
 * renderNextButton, and renderStateLayout draws a header before renderState. Every composable
 * follows one sequence: S opens a group, and a dirty mask is built from i with one three-bit slot
 * per parameter. K runs instead of the drawing branch only when every slot holds its low value and
 * x() is true, and each call ends by storing a lambda over its own arguments on the non-null
 * result of r().
 */
package ru.evtatia.sdk.auth.ui.compose

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import R.*

import J9.g
import J9.h
import J9.y

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.ToNumberPolicy

import java.util.HashMap
import java.util.LinkedList

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R as AuthR
import ru.evtatia.sdk.auth.acceptTerms.ComposeNodeHelpers
import ru.evtatia.sdk.auth.utils.ScreenUtils
import ru.evtatia.sdk.auth.utils.ScrollUtils
import ru.evtatia.sdk.kassa.payments.contract.ContractMode
import ru.evtatia.sdk.kassa.payments.contract.FallbackContractMode
import ru.evtatia.sdk.kassa.payments.contract.PrimaryContractMode
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmContent
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState

object EmailConfirmScreens {

    /**
     * Spacer that draws its content with the given draw block.
     */
    @JvmStatic
    fun drawBackground(i: Int, composer: Composer?, modifier: Modifier, onDraw: o8.j) {
        // Casting a null composer to the non-null Composer type throws, so every caller must pass
        // a real composer; the same holds for every composable below.
        val composerImpl = composer as Composer
        composerImpl.S(-932836462)
        // The modifier slot gives 4 or 2 and the onDraw slot gives 32 or 16, both ORed with i.
        // Masking with 0x13 and comparing to 18 needs bit 0 clear and bits 1 and 4 set. For
        // example, i = 0 with both checks false gives 2 or 16 = 18, and with x() true the drawing
        // branch is not run.
        if ((((if (composerImpl.f(modifier)) 4 else 2) or i or (if (composerImpl.h(onDraw)) 32 else 16)) and 0x13) == 18 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // The draw block is attached to modifier through androidx.compose.ui.draw.a_2.a, and
            // the combined modifier goes to C.d_2.b, the only output of this function.
            C.d_2.b(composerImpl, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
        }
        // Runs after both branches, so the lambda over modifier, onDraw and i is stored whether or
        // not drawing ran.
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = A.K_2(modifier, onDraw, i, 16)
        }
    }

    /**
     * Shows the failure content when the state holds a failure; otherwise only schedules recomposition.
     */
    @JvmStatic
    fun renderState(
        get: z.n_2,
        retry: Function0<*>,
        contentRoot: Modifier?,
        content: ComposableLambda,
        composer: Composer?,
        i: Int,
    ) {
        // Starts as the passed modifier and is replaced by e0.m_2.a only when failure content is
        // drawn, so on the K path the stored lambda gets contentRoot back unchanged.
        var resultModifier = contentRoot
        val composerImpl = composer as Composer
        composerImpl.S(645832757)
        // Each slot is filled from a change check only when the caller left it zero in i; get uses
        // f, retry and content use h, and the contentRoot slot is forced to 0x180 without any
        // check.
        val dirty = if ((i and 6) == 0) (if (composerImpl.f(get)) 4 else 2) or i else i
        var dirty2 = (if ((i and 0x30) == 0) dirty or (if (composerImpl.h(retry)) 32 else 16) else dirty) or 0x180
        if ((i and 0xc00) == 0) {
            dirty2 = dirty2 or (if (composerImpl.h(content)) 2048 else 1024)
        }
        // 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 2 + 16 + 128 + 1024. Bit 7 always comes
        // from the forced 0x180, so only get, retry and content decide whether K is taken.
        if ((dirty2 and 0x493) == 1170 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // Reads the current value held in get.a; only a z.l_2 leads to drawing, and any other
            // z.m_2 ends the call here.
            val value = get.a.getValue() as z.m_2
            if (value !is z.l_2) {
                // The early return bypasses the shared restart code at the bottom, so this branch
                // stores its own lambda, B0.Z_2, over get, retry, content and i but without
                // contentRoot.
                val endRestartGroup = composerImpl.r()
                if (endRestartGroup != null) {
                    endRestartGroup.d = B0.Z_2(get, retry, content, i)
                    return
                }
                return
            }
            // The remembered z.g_2 is rebuilt when f reports the value changed or when the slot
            // still holds the empty marker R.l_2.a. A new failure object therefore gets a fresh
            // wrapper, while the same object reuses the cached one.
            val valueChanged = composerImpl.f(value)
            var remembered = composerImpl.G()
            if (valueChanged || remembered === R.l_2.a) {
                // The smart cast to z.l_2 from the check above is what makes value.a readable
                // here; it passes through Z2.s_2.R before wrapping.
                remembered = z.g_2(Z2.s_2.R(value.a))
                composerImpl.a0(remembered)
            }
            // Masking with 0x1ff0 keeps bits 4 to 12 of dirty2 and clears bits 0 to 3, so all-low
            // flags 0x493 become 0x490.
            z.q_2.c(remembered as z.g_2, retry, content, composerImpl, dirty2 and 0x1ff0)
            resultModifier = e0.m_2.a
        }
        val finalModifier = resultModifier
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = O.P_2(get, retry, finalModifier, content, i)
        }
    }

    /**
     * Box with the header followed by the state content; optionally handles pointer input.
     */
    @JvmStatic
    fun renderStateLayout(
        get: z.n_2,
        retry: Function0<*>,
        content: ComposableLambda,
        contentRoot: Modifier?,
        gesturesEnabled: Boolean,
        header: ComposableLambda,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(-84584070)
        // The get slot uses f and the retry slot uses h, each only when i leaves that slot zero;
        // the contentRoot slot is always forced to 0xc00 on the next line.
        var dirty = if ((i and 6) == 0) (if (composerImpl.f(get)) 4 else 2) or i else i
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.h(retry)) 32 else 16)
        }
        var dirty2 = (if ((i and 0x180) == 0) dirty or (if (composerImpl.h(content)) 256 else 128) else dirty) or 0xc00
        if ((i and 0x6000) == 0) {
            // gesturesEnabled is checked with g, giving 16384 or 8192 in bits 13 to 15.
            dirty2 = dirty2 or (if (composerImpl.g(gesturesEnabled)) 16384 else 8192)
        }
        if ((0x30000 and i) == 0) {
            dirty2 = dirty2 or (if (composerImpl.h(header)) 131072 else 65536)
        }
        val rootModifier: Modifier?
        if ((0x12493 and dirty2) == 74898 && composerImpl.x()) {
            composerImpl.K()
            // On the K path the incoming contentRoot is kept for the restart lambda; the drawing
            // branch replaces it with e0.m_2.a.
            rootModifier = contentRoot
        } else {
            val baseModifier: Modifier = e0.m_2.a
            rootModifier = baseModifier
            // Only when gesturesEnabled is true is the base modifier extended by x0.w_2.a with
            // z.f_2.a and a block built from get. When it is false the box receives plain
            // e0.m_2.a.
            val boxModifier: Modifier = if (gesturesEnabled) {
                val pointerBlock = z.d_2(get, null)
                x0.w_2.a(baseModifier, z.f_2.a, pointerBlock)
            } else {
                baseModifier
            }
            val measurePolicy = C.o_2.e(e0.b_2.a, true)
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = e0.a_2.c(composerImpl, boxModifier)
            val constructor = D0.i_2.b
            // Node emission order: U opens the node; then l inserts it with the constructor when O
            // is true, or d0 is called otherwise. Measure policy, local map, key hash and modifier
            // are then set, and the p(true) after the children closes the node, so children must
            // stay between these calls.
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            R.d_2.Q(composerImpl, measurePolicy, D0.i_2.f)
            R.d_2.Q(composerImpl, localMap, D0.i_2.e)
            val setCompositeKeyHash = D0.i_2.i
            // The composite key hash is written only when O is true or when the stored value
            // differs from compoundKeyHash.
            if (composerImpl.O || composerImpl.G() != compoundKeyHash) {
                ComposeNodeHelpers.updateCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
            }
            R.d_2.Q(composerImpl, materializedModifier, D0.i_2.c)
            // The header slot sits at bits 16 to 18; shifting right by 15 and masking with 0xe
            // moves it to bits 1 to 3, so 131072 becomes 4 and 65536 becomes 2.
            header.invoke(composerImpl, (dirty2 shr 15) and 0xe)
            // Draws after the header, so state content follows it inside the box. 0x7e keeps the
            // get and retry slots, and the content slot moves up three bits into renderState's
            // content slot, so 256 becomes 2048. contentRoot is passed as null because renderState
            // forces that slot itself.
            renderState(get, retry, null, content, composerImpl, (dirty2 and 0x7e) or ((dirty2 shl 3) and 0x1c00))
            composerImpl.p(true)
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = z.a_2(get, retry, content, rootModifier, gesturesEnabled, header, i)
        }
    }

    /**
     * Builds the store with its flows and launches its logic in a scope derived from the store's scope.
     */
    @JvmStatic
    fun createViewModel(key: String, initialFactory: o8.j, logicFactory: o8.j): tb.s_2 {
        // One handler object is shared by the action, mapper, state and effect pieces, each
        // reached through tb.l_2 with a different index: 0, 1, 2 and 3.
        val handlers = J9.u_2(26)
        val states = tb.p(Y2.C_2.d(-1, 6, null), tb.l_2(2, handlers))
        // Notices are created with BufferOverflow.DROP_OLDEST, so once capacity is reached the
        // oldest buffered notice is dropped rather than the sender suspending.
        val notices = M9.b0_2.a(2, BufferOverflow.DROP_OLDEST)
        val effects = tb.p(Y2.C_2.d(-1, 6, null), tb.l_2(3, handlers))
        val actions = tb.p(Y2.C_2.d(-1, 6, null), tb.l_2(0, handlers))
        // noticeSender is built over notices and then given, with stateMapper, to A3.g_2 to form
        // stateHandler.
        val noticeSender = ru.evtatia.sdk.auth.phone.confirm.impl.d_2(notices, 20)
        val stateMapper = tb.l_2(1, handlers)
        val stateHandler = A3.g_2(8, noticeSender, stateMapper)
        val mainDispatcher = O9.m_2.a
        // runtime bundles a processor on O9.m_2.a that takes states and stateHandler, a processor
        // over effects and a collector over states; both factories below receive this same
        // runtime.
        val stateProcessor = tb.f_2(mainDispatcher, states, stateHandler, null)
        val effectProcessor = tb.j(effects, null)
        val stateCollector = tb.d_2(states, null)
        val runtime = tb.t_2(stateProcessor, effectProcessor, stateCollector)
        // Fields b to e are filled before the context is read from store.f, so the store already
        // holds all four flows when the block below is handed over.
        val store = tb.s_2()
        store.b = notices
        store.c = effects
        store.d = actions
        store.e = states
        val context = store.f.y().g(J9.N_2.a)
        val scope = O9.c_2(context)
        // Both factories run on the calling thread before anything is handed to J9.D_2.z. A result
        // of another type throws ClassCastException at these casts, and that call is then never
        // reached.
        val initial = initialFactory.invoke(runtime) as tb.r_2
        val logic = logicFactory.invoke(runtime) as o8.m_2
        val jobKey = J9.x_2.b
        // The element under jobKey is read from context once per child scope and cast to Job?, so
        // a missing element passes as null and a non-Job element throws. Each read is passed to
        // J9.x0_2, and that result is added to scope's context.
        val firstParent = context.h(jobKey) as Job?
        val firstJob = J9.x0_2(firstParent)
        val firstContext = scope.y().g(firstJob)
        val firstScope = O9.c_2(firstContext)
        val secondParent = context.h(jobKey) as Job?
        val secondJob = J9.x0_2(secondParent)
        val secondContext = scope.y().g(secondJob)
        val secondScope = O9.c_2(secondContext)
        // Order in the Triple is scope, firstScope, secondScope; tb.i_2 receives it together with
        // initial, states and logic.
        val scopes = Triple(scope, firstScope, secondScope)
        // The only call that receives logic. Its result is discarded and the store is returned
        // straight after.
        J9.D_2.z(scope, null, null, tb.i_2(initial, scopes, states, logic, null), 3)
        return store
    }

    /**
     * Creates a GSON instance with specific configuration
     */
    @JvmStatic
    fun createGson(): Gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .disableHtmlEscaping()
        .create()

    /**
     * Recursively sorts all JSON objects by their keys
     */
    @JvmStatic
    fun sortJsonElements(element: JsonElement?): JsonElement? {
        // Objects are rebuilt into a new JsonObject with keys in the order given by the comparator
        // D0.B_2(18), and each value is processed recursively before being added.
        if (element is JsonObject) {
            // Keys are copied into an ArrayList first, so sorting never touches the source
            // object's key set.
            val keys = ArrayList(element.keySet())
            keys.sortWith(D0.B_2(18))
            val sortedObject = JsonObject()
            for (key: String in keys) {
                sortedObject.add(key, sortJsonElements(element.get(key)))
            }
            return sortedObject
        }
        // Arrays keep their element order and length; only objects nested inside them have their
        // keys reordered.
        if (element is JsonArray) {
            val sortedArray = JsonArray()
            for (item in element) {
                sortedArray.add(sortJsonElements(item))
            }
            return sortedArray
        }
        // Primitives, JsonNull and a null argument come back as the same reference. For example,
        // {"b":1,"a":[{"d":2}]} yields new object and array containers that hold the input's own
        // number primitives.
        return element
    }

    /**
     * Maps 1 to the primary mode, any other value to the fallback mode.
     */
    @JvmStatic
    fun contractModeOf(value: Int): ContractMode {
        // Only exactly 1 selects PrimaryContractMode; 0, 2 and negative values all give
        // FallbackContractMode.
        if (value == 1) {
            return PrimaryContractMode
        }
        return FallbackContractMode
    }

    /**
     * Draws a row holding an email icon and the given text, with tint and text colour switched by
     * enabled. Slots are text at bits 1 to 3 via f, enabled at 4 to 6 via g and modifier at 7 to 9
     * via f. K is taken when the 0x93 mask equals 146, which is 2 + 16 + 128.
     */
    @JvmStatic
    fun renderMessage(i: Int, composer: Composer?, modifier: Modifier, text: String, enabled: Boolean) {
        val composerImpl = composer as Composer
        composerImpl.S(2054880518)
        var dirty = if ((i and 6) == 0) (if (composerImpl.f(text)) 4 else 2) or i else i
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.K()
        } else {
            composerImpl.Q(121043528)
            // The semantics block is rebuilt only when the enabled slot is exactly 32 or nothing
            // is stored yet. If the caller pre-filled that slot in i, those bits are used as
            // given.
            val enabledChanged = (dirty and 0x70) == 32
            var remembered = composerImpl.G()
            if (enabledChanged || remembered === R.l_2.a) {
                remembered = o_2(enabled)
                composerImpl.a0(remembered)
            }
            val semanticsBlock = remembered as o8.j
            composerImpl.p(false)
            val rowModifier = K0.k_2.a(modifier, false, semanticsBlock)
            val verticalAlignment = e0.b_2.k
            // The row measure policy combines the C.k_2.a arrangement with the e0.b_2.k vertical
            // alignment and flag 48.
            val measurePolicy = C.W_2.a(C.k_2.a, verticalAlignment, composerImpl, 48)
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = e0.a_2.c(composerImpl, rowModifier)
            val nodeCompanion = D0.j.P
            val constructor = D0.i_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            // Here sa.b_2.h sets the measure policy and local map in one call and returns the
            // key-hash setter; the modifier is still set after the hash.
            val setCompositeKeyHash = sa.b_2.h(nodeCompanion, composerImpl, measurePolicy, composerImpl, localMap)
            if (composerImpl.O || composerImpl.G() != compoundKeyHash) {
                v0.c_2.f(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
            }
            R.d_2.Q(composerImpl, materializedModifier, D0.i_2.c)
            val painter: Painter = ca.b_2.J(AuthR.drawable.ym_ic_email_message, composerImpl, 0)
            val tint: Color
            // Each colour branch opens its own group and a nested group around the Va.i_2.a read.
            // The inner p(false) closes the nested group and the p(false) after the if closes the
            // branch group, so both paths end at the same group depth.
            if (enabled) {
                composerImpl.Q(-541140332)
                composerImpl.Q(688974506)
                val colors = composerImpl.k(Va.i_2.a) as Va.m_2
                composerImpl.p(false)
                // Enabled tint is colors.c.i_3.e; the disabled branch uses colors.a.b.
                tint = colors.c.i_3.e
            } else {
                composerImpl.Q(-541139056)
                composerImpl.Q(688974506)
                val colors = composerImpl.k(Va.i_2.a) as Va.m_2
                composerImpl.p(false)
                tint = colors.a.b
            }
            composerImpl.p(false)
            M.h0_2.a(painter, null, tint, composerImpl, 48, 4)
            // Only the first padding value, taken from the spacing returned by ca.b_2.C, is
            // non-zero; the other three are 0.0f.
            val startPadding = ca.b_2.C(composerImpl).c
            val textModifier = androidx.compose.foundation.layout.b_2.g(e0.m_2.a, startPadding, 0.0f, 0.0f, 0.0f, 14)
            val textStyle = ca.b_2.D(composerImpl).k
            val textColor: Color
            // Either colour branch opens one group, and both share the single p(false) after the
            // if.
            if (enabled) {
                composerImpl.Q(-541131058)
                textColor = ca.b_2.B(composerImpl).a.a
            } else {
                composerImpl.Q(-541129968)
                textColor = ca.b_2.B(composerImpl).a.b
            }
            composerImpl.p(false)
            // dirty and 0xe forwards only the text slot and leaves every other argument of this
            // call unflagged.
            M.q1_2.b(text, textModifier, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, dirty and 0xe, 0, 65528)
            composerImpl.p(true)
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = ib.i_2(text, enabled, modifier, i)
        }
    }

    /**
     * Stores a value under the key by its type; null removes the key.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun SharedPreferences.putValue(key: String?, value: Any?) {
        // One editor is used per call, and the runtime type of value picks the put method. A boxed
        // 5 goes to putInt while 5L goes to putLong.
        val editor = edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            is String -> editor.putString(key, value)
            // A null value removes the key. A value of any other type, such as a Double or a List,
            // matches no branch and leaves the stored entry as it was, although apply still runs.
            null -> editor.remove(key)
        }
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without returning a result.
        editor.apply()
    }

    /**
     * Takes no arguments besides i, so K runs only when i is 0 and x() is true; any non-zero i
     * always draws.
     */
    @JvmStatic
    fun renderTitle(composer: Composer?, i: Int) {
        val composerImpl = composer as Composer
        composerImpl.S(-1784407637)
        if (i == 0 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // The modifier is widened by b_2.e with spacing.e and flag 2, then passed to
            // platform.a_2.a along with the title tag string.
            val fillMaxWidth: Modifier = androidx.compose.foundation.layout.c_2.a
            composerImpl.Q(-943981937)
            val spacing = composerImpl.k(Va.i_2.b) as Va.b_2
            composerImpl.p(false)
            val modifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.b_2.e(fillMaxWidth, spacing.e, 0.0f, 2),
                "EmailConfirmTestTags.titleText",
            )
            val title = d4.d_2.l0(composerImpl, AuthR.string.ym_email_confirm_title)
            composerImpl.Q(-1883904958)
            val typography = composerImpl.k(Va.i_2.c) as Va.k_2
            composerImpl.p(false)
            // The title is drawn in typography.f read from Va.i_2.c, with the colour and other
            // numeric arguments left at 0L or 0.
            M.q1_2.b(title, modifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, typography.f, composerImpl, 0, 0, 65532)
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            // Only i is captured, because the title has no other inputs.
            endRestartGroup.d = ru.evtatia.sdk.auth.auxToken.presentation.i_2(i, 15)
        }
    }

    @JvmStatic
    fun renderDescription(description: String, composer: Composer?, i: Int) {
        val composerImpl = composer as Composer
        composerImpl.S(-1364518024)
        // The single description slot (4 or 2) is masked with 3 and compared to 2, so K needs an
        // unchanged description and bit 0 clear.
        if (((if ((i and 6) == 0) (if (composerImpl.f(description)) 4 else 2) or i else i) and 3) == 2 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // Padding nests in two steps: b_2.g adds ca.b_2.C(...).g as its second value, then
            // b_2.e adds .e with flag 2, and the tag call wraps both.
            val modifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.b_2.e(
                    androidx.compose.foundation.layout.b_2.g(
                        androidx.compose.foundation.layout.c_2.a,
                        0.0f,
                        ca.b_2.C(composerImpl).g,
                        0.0f,
                        0.0f,
                        13,
                    ),
                    ca.b_2.C(composerImpl).e,
                    0.0f,
                    2,
                ),
                "EmailConfirmTestTags.descriptionText",
            )
            // description is the single format argument of ym_email_confirm_description;
            // renderContent passes the state's email here.
            val text = d4.d_2.k0(AuthR.string.ym_email_confirm_description, arrayOf<Any?>(description), composerImpl)
            val style = ca.b_2.D(composerImpl).k
            // The colour .a.b is the same one renderMessage uses for disabled text.
            M.q1_2.b(text, modifier, ca.b_2.B(composerImpl).a.b, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65528)
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = db.b_2(description, i, 12)
        }
    }

    @JvmStatic
    fun renderCodeInput(
        code: String?,
        error: String?,
        enabled: Boolean,
        onCodeChanged: o8.j,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(417231048)
        // Slots are code at bits 1 to 3 and error at 4 to 6, both via f, then enabled at 7 to 9
        // via g and onCodeChanged at 10 to 12 via h. K is taken when the 0x493 mask equals 1170.
        var dirty = if ((i and 6) == 0) (if (composerImpl.f(code)) 4 else 2) or i else i
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.f(error)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.h(onCodeChanged)) 2048 else 1024)
        }
        if ((dirty and 0x493) == 1170 && composerImpl.x()) {
            composerImpl.K()
        } else {
            composerImpl.Q(-2027729193)
            var remembered = composerImpl.G()
            val empty = R.l_2.a
            // codeState is created from code only when nothing is remembered yet. Later calls with
            // a different code do not replace it, so the shown value comes from codeState rather
            // than the latest argument.
            if (remembered === empty) {
                remembered = R.d_2.J(code, R.S_2.f)
                composerImpl.a0(remembered)
            }
            val codeState = remembered as MutableState<Any?>
            composerImpl.p(false)
            composerImpl.Q(-943981937)
            // Va.i_2.b is read twice, each inside its own Q and p(false) pair: first for the top
            // padding spacing.g, then for the horizontal spacing.e.
            val spacingLocal = Va.i_2.b
            val spacing = composerImpl.k(spacingLocal) as Va.b_2
            composerImpl.p(false)
            val topPadding = spacing.g
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(e0.m_2.a, 0.0f, topPadding, 0.0f, 0.0f, 13)
            composerImpl.Q(-943981937)
            val horizontalSpacing = composerImpl.k(spacingLocal) as Va.b_2
            composerImpl.p(false)
            val inputModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.b_2.e(paddedModifier, horizontalSpacing.e, 0.0f, 2),
                "EmailConfirmTestTags.emailCodeInput",
            )
            val value = codeState.getValue() as String?
            val label = d4.d_2.l0(composerImpl, AuthR.string.ym_email_confirm_code)
            composerImpl.Q(-2027716083)
            // The value-change lambda is rebuilt only when the onCodeChanged slot equals 2048 or
            // nothing is stored; it captures both onCodeChanged and codeState.
            val callbackChanged = (dirty and 0x1c00) == 2048
            var rememberedCallback = composerImpl.G()
            if (callbackChanged || rememberedCallback === empty) {
                rememberedCallback = db.i_2(onCodeChanged, codeState, 9)
                composerImpl.a0(rememberedCallback)
            }
            val onValueChange = rememberedCallback as o8.j
            composerImpl.p(false)
            // The flags move the error slot up 12 bits, so 32 becomes 131072, and the enabled slot
            // up 18 bits, so 256 becomes 67108864. The other two flag values are fixed constants.
            U3.V_2.d(
                value, onValueChange, inputModifier, null, label, error, null, enabled, null, null, null, null, true, 0, composerImpl,
                ((dirty shl 12) and 0x70000) or ((dirty shl 18) and 0xe000000), 24576, 48840,
            )
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            // Captures all four arguments plus i so a later call rebuilds the field from the same
            // inputs.
            endRestartGroup.d = ru.evtatia.sdk.auth.confirmationHelp.presentation.c_2(code, error, enabled, onCodeChanged, i, 2)
        }
    }

    @JvmStatic
    fun renderContent(
        state: EmailConfirmContent,
        onCodeChanged: o8.j,
        onResend: Function0<*>,
        onAction: Function0<*>,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(923729078)
        // All four slots are checked with h; the K test uses the same 0x493 mask and 1170 value as
        // renderCodeInput.
        var dirty = if ((i and 6) == 0) (if (composerImpl.h(state)) 4 else 2) or i else i
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.h(onCodeChanged)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(onResend)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.h(onAction)) 2048 else 1024)
        }
        if ((dirty and 0x493) == 1170 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // The outer column's modifier is c_2.c passed through ScrollUtils.applyScroll with the
            // value from rememberScroll.
            val modifier = ScrollUtils.applyScroll(
                androidx.compose.foundation.layout.c_2.c,
                ScrollUtils.rememberScroll(composerImpl),
            )
            val verticalArrangement = C.k_2.d
            val horizontalAlignment = e0.b_2.m
            val columnPolicy = C.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 6)
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = e0.a_2.c(composerImpl, modifier)
            val constructor = D0.i_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            val setMeasurePolicy = D0.i_2.f
            R.d_2.Q(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = D0.i_2.e
            R.d_2.Q(composerImpl, localMap, setLocalMap)
            val setCompositeKeyHash = D0.i_2.i
            if (composerImpl.O || composerImpl.G() != compoundKeyHash) {
                ComposeNodeHelpers.updateCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
            }
            val setModifier = D0.i_2.c
            R.d_2.Q(composerImpl, materializedModifier, setModifier)
            // A second column nests inside the first with arrangement C.k_2.b. Title, description,
            // code input and resend block go into it, and the p(true) after the resend block
            // closes it before the button joins the outer column.
            val innerPolicy = C.v_2.a(C.k_2.b, horizontalAlignment, composerImpl, 0)
            val innerCompoundKeyHash = composerImpl.P
            val innerLocalMap = composerImpl.m()
            val emptyModifier = e0.m_2.a
            val innerModifier = e0.a_2.c(composerImpl, emptyModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            R.d_2.Q(composerImpl, innerPolicy, setMeasurePolicy)
            R.d_2.Q(composerImpl, innerLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.G() != innerCompoundKeyHash) {
                ComposeNodeHelpers.updateCompositeKeyHash(innerCompoundKeyHash, composerImpl, innerCompoundKeyHash, setCompositeKeyHash)
            }
            R.d_2.Q(composerImpl, innerModifier, setModifier)
            renderTitle(composerImpl, 0)
            val email = state.email
            val loading = state.loading
            renderDescription(email, composerImpl, 0)
            val code = state.code
            val error = state.error
            // Both the code input and the resend block are enabled only while loading is false, so
            // one flag locks the whole form.
            val inputEnabled = !loading
            // The shift moves the onCodeChanged slot from bits 4 to 6 to bits 10 to 12, so 32
            // becomes 2048. The other slots are zero, so renderCodeInput checks code, error and
            // enabled itself.
            renderCodeInput(code, error, inputEnabled, onCodeChanged, composerImpl, (dirty shl 6) and 0x1c00)
            composerImpl.Q(-943981937)
            val spacing = composerImpl.k(Va.i_2.b) as Va.b_2
            composerImpl.p(false)
            // (dirty shl 9) and 0x70000 moves the onResend slot from bits 7 to 9 to bits 16 to 18,
            // so 256 becomes 131072.
            ScreenUtils.resendCodeBlock(
                androidx.compose.foundation.layout.b_2.e(emptyModifier, spacing.c, 0.0f, 2),
                AuthR.string.ym_email_confirm_resend,
                AuthR.string.ym_email_confirm_resend_timer,
                state.resendState,
                inputEnabled,
                onResend,
                composerImpl,
                (dirty shl 9) and 0x70000,
            )
            composerImpl.p(true)
            val nextEnabled = state.nextEnabled
            composerImpl.Q(-1992559322)
            // The click lambda wraps onAction with ab.e_2 and is rebuilt only when the onAction
            // slot is 2048 or nothing is stored.
            val actionChanged = (dirty and 0x1c00) == 2048
            var rememberedClick = composerImpl.G()
            if (actionChanged || rememberedClick === R.l_2.a) {
                rememberedClick = ab.e_2(11, onAction)
                composerImpl.a0(rememberedClick)
            }
            val onClick = rememberedClick as Function0<*>
            composerImpl.p(false)
            // Flag 0 makes renderNextButton compare nextEnabled, loading and the click lambda
            // itself.
            renderNextButton(nextEnabled, loading, onClick, composerImpl, 0)
            composerImpl.p(true)
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            // Arguments are passed as Any with tag 19, together with i, to build the restart
            // lambda.
            endRestartGroup.d = Wa.a_2(state as Any, onCodeChanged as Any, onResend as Any, onAction as Any, i, 19)
        }
    }

    @JvmStatic
    fun renderScreen(
        state: EmailConfirmUiState,
        notices: ReceiveChannel<Any?>,
        onCodeChanged: o8.j,
        onCodeResend: Function0<*>,
        onConfirm: Function0<*>,
        onHelp: Function0<*>,
        onBack: Function0<*>,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(-1429911372)
        // Bit 3 of i picks the check for state: f when it is clear, h when it is set.
        var dirty = if ((i and 6) == 0) {
            (if (if ((i and 8) == 0) composerImpl.f(state) else composerImpl.h(state)) 4 else 2) or i
        } else {
            i
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.h(notices)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(onCodeChanged)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.h(onCodeResend)) 2048 else 1024)
        }
        if ((i and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.h(onConfirm)) 16384 else 8192)
        }
        if ((0x30000 and i) == 0) {
            dirty = dirty or (if (composerImpl.h(onHelp)) 131072 else 65536)
        }
        if ((0x180000 and i) == 0) {
            dirty = dirty or (if (composerImpl.h(onBack)) 1048576 else 524288)
        }
        // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, so all seven slots must be at
        // their low value and bit 0 clear before K is taken.
        if ((0x92493 and dirty) == 599186 && composerImpl.x()) {
            composerImpl.K()
        } else {
            composerImpl.Q(1448777456)
            var remembered = composerImpl.G()
            val empty = R.l_2.a
            // SnackbarHostState is created only when nothing is remembered, and no argument
            // re-keys it, so it persists across calls.
            if (remembered === empty) {
                remembered = SnackbarHostState()
                composerImpl.a0(remembered)
            }
            val snackbarHostState = remembered as SnackbarHostState
            composerImpl.p(false)
            val noticeHandler = v6.F_2.P(snackbarHostState, composerImpl)
            composerImpl.Q(1448781028)
            val handlerChanged = composerImpl.h(noticeHandler)
            var rememberedNotice = composerImpl.G()
            // The notice lambda is rebuilt whenever h reports that noticeHandler changed, so
            // collectNotices always gets one built over the current handler.
            if (handlerChanged || rememberedNotice === empty) {
                rememberedNotice = ru.evtatia.sdk.auth.acceptTerms.presentation.c_2(noticeHandler, null, 17)
                composerImpl.a0(rememberedNotice)
            }
            val onNotice = rememberedNotice as o8.m_2
            composerImpl.p(false)
            // (dirty shr 3) and 0xe moves the notices slot from bits 4 to 6 down to bits 1 to 3,
            // so 32 becomes 4.
            ScreenUtils.collectNotices(notices, onNotice, composerImpl, (dirty shr 3) and 0xe)
            val modifier = C.d_2.i(e0.m_2.a)
            // onBack and onHelp reach the screen only through this topBar lambda; onCodeChanged,
            // onCodeResend and onConfirm only through the last lambda given to M.E0_2.a.
            val topBar = Z.b_2.b(2014062137, ru.evtatia.sdk.auth.auxToken.q_2(state, onBack, onHelp, 2), composerImpl)
            val snackbarHost = Z.b_2.b(568334381, ru.evtatia.sdk.auth.acceptTerms.presentation.e_2(snackbarHostState, noticeHandler, 17), composerImpl)
            composerImpl.Q(688974506)
            val colors = composerImpl.k(Va.i_2.a) as Va.m_2
            composerImpl.p(false)
            // colors.c.d is the only colour value set; the remaining colour arguments are 0L.
            M.E0_2.a(
                modifier, null, topBar, null, snackbarHost, null, 0, false, null, 0.0f, 0L, 0L, 0L, colors.c.d, 0L,
                Z.b_2.b(
                    1501148658,
                    ru.evtatia.sdk.auth.acceptTerms.presentation.f_2(state, onCodeChanged, onCodeResend, onConfirm, 5),
                    composerImpl,
                ),
                composerImpl,
                24960,
                98282,
            )
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = ru.evtatia.sdk.auth.finishing.success.presentation.e_2(
                state, notices, onCodeChanged, onCodeResend, onConfirm, onHelp, onBack, i, 9,
            )
        }
    }

    @JvmStatic
    fun renderTopBar(
        state: EmailConfirmUiState,
        onBack: Function0<*>,
        onHelp: Function0<*>,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(-439893361)
        // Same state check as renderScreen, with bit 3 of i picking f or h.
        var dirty = if ((i and 6) == 0) {
            (if (if ((i and 8) == 0) composerImpl.f(state) else composerImpl.h(state)) 4 else 2) or i
        } else {
            i
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.h(onBack)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(onHelp)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.K()
        } else {
            // (dirty shl 9) and 0xe000 moves the onBack slot from bits 4 to 6 to bits 13 to 15, so
            // 32 becomes 16384, and ORs in 0x30006. onHelp reaches the call only inside the lambda
            // built with state.
            ca.b_2.h(
                "", null, null, onBack,
                Z.b_2.b(1884823236, ru.evtatia.sdk.auth.confirmationHelp.presentation.f_2(state, onHelp, 11), composerImpl),
                0L, 0L, composerImpl, ((dirty shl 9) and 0xe000) or 0x30006, 462,
            )
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = fb.d_2(i, 26, state, onBack, onHelp)
        }
    }

    @JvmStatic
    fun renderNextButton(
        enabled: Boolean,
        loading: Boolean,
        onClick: Function0<*>,
        composer: Composer?,
        i: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.S(180076102)
        // Slots are enabled at bits 1 to 3 and loading at 4 to 6, both via g, then onClick at 7 to
        // 9 via h. K is taken when the 0x93 mask equals 146.
        var dirty = if ((i and 6) == 0) (if (composerImpl.g(enabled)) 4 else 2) or i else i
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(loading)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(onClick)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.K()
        } else {
            val fillMaxWidth: Modifier = androidx.compose.foundation.layout.c_2.a
            composerImpl.Q(-943981937)
            val spacing = composerImpl.k(Va.i_2.b) as Va.b_2
            composerImpl.p(false)
            val modifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.b_2.c(fillMaxWidth, spacing.e),
                "EmailConfirmTestTags.nextButton",
            )
            // The shifts give loading 32 shl 3 = 256, enabled 4 shl 9 = 2048 and onClick 256 shl 6
            // = 16384, placing them in consecutive slots in the same order as the third, fourth
            // and fifth arguments.
            a.a_2.e(
                d4.d_2.l0(composerImpl, AuthR.string.ym_email_confirm_next), modifier, loading, enabled, onClick, composerImpl,
                ((dirty shl 3) and 0x380) or ((dirty shl 9) and 0x1c00) or ((dirty shl 6) and 0xe000), 0,
            )
        }
        val endRestartGroup = composerImpl.r()
        if (endRestartGroup != null) {
            endRestartGroup.d = ru.evtatia.sdk.auth.email.confirm.presentation.s_2(enabled, loading, onClick, i, 1)
        }
    }

    /**
     * Recursively normalizes JSON: array elements are deduplicated and ordered by their serialized form.
     */
    @JvmStatic
    fun normalizeJson(element: JsonElement?): JsonElement? {
        if (element is JsonArray) {
            // Each element is normalized first and then keyed by its text from a default Gson, so
            // elements with identical text collapse into one entry; [2,1,2] keeps two elements.
            val elementsByJson = HashMap<String, JsonElement?>()
            for (item in element) {
                val normalized = normalizeJson(item)
                // A later element with the same text replaces the earlier one, and since both
                // serialize identically the output text does not depend on which is kept.
                elementsByJson[Gson().toJson(normalized)] = normalized
            }
            val keys = LinkedList(elementsByJson.keys)
            // Output order comes from sorting the serialized keys with D0.B_2(17), not from input
            // order or HashMap iteration order.
            keys.sortWith(D0.B_2(17))
            val sortedArray = JsonArray()
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                sortedArray.add(elementsByJson[iterator.next()])
            }
            return sortedArray
        }
        // Objects keep their input key order and only their values are normalized, unlike
        // sortJsonElements, which reorders keys but keeps array order.
        if (element is JsonObject) {
            val normalizedObject = JsonObject()
            for (key in ArrayList(element.keySet())) {
                normalizedObject.add(key, normalizeJson(element.get(key)))
            }
            return normalizedObject
        }
        // Primitives, JsonNull and null are returned as the same reference.
        return element
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getParcelableCompat(bundle: Bundle, key: String?): Any? {
        // From API 34 onward the read goes to B1.g_2.b; older versions use the untyped
        // getParcelable and then filter by class.
        if (Build.VERSION.SDK_INT >= 34) {
            return B1.g_2.b(bundle, key)
        }
        val type = f.a_2::class.java
        val parcelable = bundle.getParcelable<Parcelable>(key)
        // isInstance is false for null, so a missing key and a Parcelable of any class other than
        // f.a_2 both give null.
        if (type.isInstance(parcelable)) {
            return parcelable
        }
        return null
    }
}
