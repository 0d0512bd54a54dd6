/*
 * Builds the phone-entry screen from the s_2 view model and the PhoneEnter route. A kept value is
 * read with G() and compared with the marker R.l_2.a. It is rebuilt and stored with a0 when it is
 * missing or when an input it captures reports a change. Stream c of the view model goes to
 * PhoneEnterEffectHandler, stream d goes to PhoneEnterFailureHandler, and stream b becomes the
 * PhoneEnterState drawn by PhoneEnterContent. The effect handler receives the same MutableState
 * objects that decide below whether the country sheet, dialog and wait-confirm sheet appear.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.evtatia.sdk.auth.phone.enter.presentation

import O.N_2
import R.*
import androidx.compose.material3.ExperimentalMaterial3Api
import R.S_2
import R.w_2
import U3.h0_2
import Y2.C_2
import a8.D_2
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.d0_2
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.PhoneIdentifier
import ru.evtatia.sdk.auth.PrefilledData
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.ComposeGroups
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.DefaultValueFactory
import ru.evtatia.sdk.auth.auxToken.impl.CountryCodeOptions
import ru.evtatia.sdk.auth.auxToken.presentation.StateUpdateAction
import ru.evtatia.sdk.auth.email.confirm.presentation.HideSheetAction
import ru.evtatia.sdk.auth.email.confirm.presentation.ScreenRestarter
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.BottomSheetContent
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.InfoBottomSheet
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.InfoProvider
import ru.evtatia.sdk.auth.utils.collectState
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmContent
import tb.s_2

fun PhoneEnterScreen(
    viewModel: s_2,
    route: AuthRoute.PhoneEnter,
    config: Config,
    linkStatus: OauthResult.OauthLinkStatus?,
    infoProvider: InfoProvider,
    resultData: ResultData,
    navigator: AuthNavigator,
    showIdentificationInfo: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val policy = S_2.f
    val composerImpl = composer as Composer
    composerImpl.S(-1663913755)
    // Each argument owns a two-bit slot: 0x6 viewModel, 0x30 route, 0x180 config, 0xc00
    // linkStatus, 0x6000 infoProvider, 0x30000 resultData, 0x180000 navigator, 0xc00000
    // showIdentificationInfo. A slot the caller left at zero is filled here, with its higher bit
    // when the check on that argument returns true and its lower bit otherwise. For example,
    // changed 0 with h(viewModel) true starts dirty at 4.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.h(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(route)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(config)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(linkStatus)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(infoProvider)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(resultData)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        // Bit 0x200000 of changed chooses between f and h for navigator, and the same bit is
        // consulted again wherever navigator is a key below.
        val navigatorChanged = if ((changed and 0x200000) == 0) composerImpl.f(navigator) else composerImpl.h(navigator)
        dirty = dirty or (if (navigatorChanged) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.h(showIdentificationInfo)) 8388608 else 4194304)
    }
    // Skips the body when no input changed since the last composition.
    if ((dirty and 0x492493) == 4793490 && composerImpl.x()) {
        // Mask 0x492493 keeps bit 0 and the lower bit of every slot, and 4793490 is 0x492492. So
        // this branch needs bit 0 clear and every lower bit set. A slot filled with only its
        // higher bit, such as 4 for viewModel, makes the match fail and the body run.
        composerImpl.K()
    } else {
        // The context is captured by the effect, failure and info handlers, and each of them is
        // rebuilt when h(context) is true.
        val context = composerImpl.k(LocalContext) as Context
        composerImpl.Q(855508492)
        var messagesValue = composerImpl.G()
        val empty = R.l_2.a
        if (messagesValue === empty) {
            // The channel is made once and never replaced, so PhoneEnterContent, both handlers and
            // InfoBottomSheet all receive the same instance.
            messagesValue = C_2.d(0, 7, null)
            composerImpl.a0(messagesValue)
        }
        val messages = messagesValue as Channel<Any?>
        composerImpl.p(false)
        var scopeValue = composerImpl.G()
        if (scopeValue === empty) {
            // The scope from R.d_2.y is wrapped in w_2 and stored once. Its a field feeds every
            // sheet callback that takes coroutineScope.
            val scope = R.d_2.y(composerImpl)
            val canceller = w_2(scope)
            composerImpl.a0(canceller)
            scopeValue = canceller
        }
        val coroutineScope = (scopeValue as w_2).a
        // A missing prefilledData or phone leaves both phone and countryCode null. Both are still
        // used as keys below.
        val prefilledData: PrefilledData? = config.prefilledData
        val phone: PhoneIdentifier? = prefilledData?.phone
        val countryCode = phone?.countryCode
        composerImpl.Q(855515990)
        val phoneChanged = composerImpl.h(route) or composerImpl.f(phone)
        var phoneInitializer = composerImpl.G()
        if (phoneChanged || phoneInitializer === empty) {
            // G9.n_2(14, route, phone) is replaced whenever route or phone reports a change.
            // y4.a_2.q0 turns it into lazyPhone, which reaches only PhoneEnterStartEffect.
            phoneInitializer = G9.n_2(14, route, phone)
            composerImpl.a0(phoneInitializer)
        }
        val phoneFactory = phoneInitializer as Function0<*>
        composerImpl.p(false)
        val lazyPhone = y4.a_2.q0(phoneFactory)
        val noInputs = arrayOf<Any?>()
        composerImpl.Q(855519751)
        var dialogStateFactory = composerImpl.G()
        if (dialogStateFactory === empty) {
            // DefaultValueFactory(23) is stored once and passed with an empty input array to
            // h0_2.p0, whose result is cast to the Boolean dialog flag.
            dialogStateFactory = DefaultValueFactory(23)
            composerImpl.a0(dialogStateFactory)
        }
        val dialogInitializer = dialogStateFactory as Function0<*>
        composerImpl.p(false)
        val showDialog = h0_2.p0(noInputs, null, dialogInitializer, composerImpl, 3072, 6) as MutableState<Boolean>
        composerImpl.Q(855521904)
        var countrySheetValue = composerImpl.G()
        if (countrySheetValue === empty) {
            countrySheetValue = R.d_2.J(false, policy)
            composerImpl.a0(countrySheetValue)
        }
        val showCountryCodes = countrySheetValue as MutableState<Boolean>
        var infoSheetValue = ComposeGroups.nextRemembered(855525819, composerImpl, false)
        if (infoSheetValue === empty) {
            infoSheetValue = R.d_2.J(null, policy)
            composerImpl.a0(infoSheetValue)
        }
        val infoSheet = infoSheetValue as MutableState<BottomSheetContent?>
        var waitConfirmValue = ComposeGroups.nextRemembered(855529755, composerImpl, false)
        if (waitConfirmValue === empty) {
            waitConfirmValue = R.d_2.J(null, policy)
            composerImpl.a0(waitConfirmValue)
        }
        val waitConfirmSheet = waitConfirmValue as MutableState<WaitConfirmContent?>
        var selectedCodeValue = ComposeGroups.nextRemembered(855532818, composerImpl, false)
        if (selectedCodeValue === empty) {
            // The selected code is derived from route.countryCallingCodes only when nothing is
            // stored yet. A later route with other codes leaves the earlier selection in place
            // unless something holding this state, such as the effect handler, writes it.
            selectedCodeValue = R.d_2.J(b8.n_2.H0(route.countryCallingCodes), policy)
            composerImpl.a0(selectedCodeValue)
        }
        val selectedCode = selectedCodeValue as MutableState<CountryCallingCode?>
        composerImpl.p(false)
        // Each bottom sheet gets its own state from N_2.f: country codes first, then info, then
        // wait-confirm.
        val countrySheetState = N_2.f(composerImpl)
        val infoSheetState = N_2.f(composerImpl)
        val waitConfirmSheetState = N_2.f(composerImpl)
        val contract = d0_2(2)
        composerImpl.Q(855545883)
        val launcherKeysChanged = composerImpl.h(viewModel) or composerImpl.h(route)
        // navigatorBits equal to 1048576 means the navigator slot holds its higher bit. Otherwise,
        // when bit 0x200000 is set, h(navigator) is asked again. The same test governs the result
        // callback, the effect handler and the back action.
        val navigatorBits = dirty and 0x380000
        val launcherChanged = launcherKeysChanged or
            (navigatorBits == 1048576 || (dirty and 0x200000) != 0 && composerImpl.h(navigator))
        var resultCallback = composerImpl.G()
        if (launcherChanged || resultCallback === empty) {
            // This callback captures viewModel, route and navigator and goes with contract d0_2(2)
            // to e4.n_2.K. The returned launcher is passed only to the effect handler.
            resultCallback = f2.l_2(viewModel, route, navigator, 4)
            composerImpl.a0(resultCallback)
        }
        val onResult = resultCallback as o8.j
        composerImpl.p(false)
        val launcher = e4.n_2.K(contract, onResult, composerImpl)
        // PhoneEnterCallbacks is built on every pass without caching and counts as an effect
        // handler key through f(callbacks).
        val callbacks = PhoneEnterCallbacks(viewModel, route)
        val effects = viewModel.c
        composerImpl.Q(855623787)
        val effectHandlerChanged = composerImpl.f(showDialog) or composerImpl.h(messages) or composerImpl.h(infoProvider) or
            composerImpl.h(resultData) or
            (navigatorBits == 1048576 || (dirty and 0x200000) != 0 && composerImpl.h(navigator)) or
            composerImpl.h(route) or composerImpl.f(callbacks) or composerImpl.h(launcher) or
            // The last term is true when the showIdentificationInfo slot, masked with 0x1c00000,
            // holds only its higher bit 8388608.
            composerImpl.h(context) or composerImpl.h(config) or ((dirty and 0x1c00000) == 8388608)
        var effectHandler = composerImpl.G()
        if (effectHandlerChanged || effectHandler === empty) {
            effectHandler = PhoneEnterEffectHandler(
                messages, infoProvider, navigator, showIdentificationInfo, showCountryCodes, selectedCode,
                showDialog, waitConfirmSheet, resultData, route, callbacks, launcher, context, config, null
            )
            composerImpl.a0(effectHandler)
        }
        val onEffect = effectHandler as o8.m_2
        composerImpl.p(false)
        CollectEffects(effects, onEffect, composerImpl, 0)
        val failures = viewModel.d
        composerImpl.Q(855671528)
        val failureHandlerChanged = composerImpl.h(messages) or composerImpl.h(context)
        var failureHandler = composerImpl.G()
        if (failureHandlerChanged || failureHandler === empty) {
            // The failure handler captures only messages and context, so changes to route or
            // navigator leave it in place.
            failureHandler = PhoneEnterFailureHandler(messages, context, null)
            composerImpl.a0(failureHandler)
        }
        val onFailure = failureHandler as o8.m_2
        composerImpl.p(false)
        CollectEffects(failures, onFailure, composerImpl, 0)
        val states = viewModel.b
        composerImpl.Q(855677719)
        var stateMapperValue = composerImpl.G()
        if (stateMapperValue === empty) {
            stateMapperValue = NotFoundStateMapper(10)
            composerImpl.a0(stateMapperValue)
        }
        val stateMapper = stateMapperValue as o8.j
        composerImpl.p(false)
        // viewModel.b is collected starting from PhoneEnterInitialState and mapped by the
        // once-created NotFoundStateMapper(10). The cast throws if any other type comes out.
        val state = collectState(states, PhoneEnterInitialState, stateMapper, composerImpl, 432).value as PhoneEnterState
        val hasCountryCodes = !route.countryCallingCodes.isEmpty()
        val processType = route.processType
        composerImpl.Q(855686501)
        val backChanged = navigatorBits == 1048576 || (dirty and 0x200000) != 0 && composerImpl.h(navigator)
        var backValue = composerImpl.G()
        if (backChanged || backValue === empty) {
            // Binding navigator::back again on a navigator change keeps the back action tied to
            // the current navigator.
            backValue = navigator::back
            composerImpl.a0(backValue)
        }
        composerImpl.p(false)
        val onBack = backValue as Function0<*>
        composerImpl.Q(855688157)
        val viewModelChanged = composerImpl.h(viewModel)
        var actionValue = composerImpl.G()
        if (viewModelChanged || actionValue === empty) {
            // onAction, onInput, onInfo and onTextInput are each stored once and rebuilt when
            // their key checks on viewModel, route or context report a change. onInfo also
            // captures infoSheet.
            actionValue = NavigateAction(viewModel, 26)
            composerImpl.a0(actionValue)
        }
        val onAction = actionValue as Function0<*>
        val inputChanged = C_2.i(composerImpl, 855691755, viewModel) or composerImpl.h(route)
        var inputValue = composerImpl.G()
        if (inputChanged || inputValue === empty) {
            inputValue = K9.d_2(15, viewModel, route)
            composerImpl.a0(inputValue)
        }
        val onInput = inputValue as o8.j
        composerImpl.p(false)
        composerImpl.Q(855702850)
        val contextChanged = composerImpl.h(context)
        var infoValue = composerImpl.G()
        if (contextChanged || infoValue === empty) {
            infoValue = G9.n_2(15, context, infoSheet)
            composerImpl.a0(infoValue)
        }
        val onInfo = infoValue as Function0<*>
        val textChanged = C_2.i(composerImpl, 855710246, viewModel)
        var textValue = composerImpl.G()
        if (textChanged || textValue === empty) {
            textValue = ConfirmActionMapper(viewModel, 12)
            composerImpl.a0(textValue)
        }
        val onTextInput = textValue as o8.j
        composerImpl.p(false)
        // The flags keep dirty's config slot under 0x380 and shift the rest by three bits into
        // 0xe000. This moves linkStatus from 0xc00 to the fifth parameter's slot. For example, a
        // linkStatus bit of 2048 becomes 16384.
        PhoneEnterContent(
            state, messages, config, processType, linkStatus, hasCountryCodes, onBack, onAction, onInput, onInfo,
            onTextInput, composerImpl, (dirty and 0x380) or ((dirty shl 3) and 0xe000), 0
        )
        composerImpl.Q(855714237)
        if (showCountryCodes.value) {
            val options = CountryCodeOptions(route.countryCallingCodes)
            val countryCallingCodes: List<CountryCallingCode> = route.countryCallingCodes
            // Showing this sheet while selectedCode holds null ends in an
            // IllegalArgumentException.
            val selected = requireNotNull(selectedCode.value)
            composerImpl.Q(855723593)
            val selectChanged = composerImpl.f(countrySheetState) or composerImpl.h(coroutineScope) or composerImpl.h(viewModel)
            var selectValue = composerImpl.G()
            if (selectChanged || selectValue === empty) {
                // The select and dismiss callbacks capture the same sheet state, scope, view model
                // and showCountryCodes flag, and they are rebuilt under the same three checks.
                selectValue = h2.c_2(countrySheetState, coroutineScope, viewModel, showCountryCodes, 2)
                composerImpl.a0(selectValue)
            }
            val onSelect = selectValue as o8.j
            composerImpl.p(false)
            composerImpl.Q(855734061)
            val dismissChanged = composerImpl.f(countrySheetState) or composerImpl.h(coroutineScope) or composerImpl.h(viewModel)
            var dismissValue = composerImpl.G()
            if (dismissChanged || dismissValue === empty) {
                val dismiss = i3.n_2(countrySheetState, coroutineScope, viewModel, showCountryCodes, 2)
                composerImpl.a0(dismiss)
                dismissValue = dismiss
            }
            val onDismiss = dismissValue as Function0<*>
            composerImpl.p(false)
            h0_2.h(options, countryCallingCodes, selected, onSelect, countrySheetState, onDismiss, composerImpl, 0)
        }
        composerImpl.p(false)
        val infoContent = infoSheet.value
        composerImpl.Q(855743279)
        // InfoBottomSheet is drawn on each pass where infoSheet.value is non-null. HideSheetAction
        // receives infoSheet together with the sheet state and scope.
        if (infoContent != null) {
            composerImpl.Q(-228736939)
            val hideChanged = composerImpl.f(infoSheetState) or composerImpl.h(coroutineScope)
            var hideValue = composerImpl.G()
            if (hideChanged || hideValue === empty) {
                hideValue = HideSheetAction(infoSheetState, coroutineScope, infoSheet, 9)
                composerImpl.a0(hideValue)
            }
            val onHide = hideValue as Function0<*>
            composerImpl.p(false)
            InfoBottomSheet(infoContent, infoSheetState, messages, onHide, composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.Q(855755765)
        if (showDialog.value) {
            val dialogProcessType = route.processType
            composerImpl.Q(855760806)
            val confirmChanged = composerImpl.h(viewModel)
            var confirmValue = composerImpl.G()
            if (confirmChanged || confirmValue === empty) {
                confirmValue = NavigateAction(viewModel, 25)
                composerImpl.a0(confirmValue)
            }
            val onConfirm = confirmValue as Function0<*>
            composerImpl.p(false)
            composerImpl.Q(855764646)
            val dialogChanged = composerImpl.f(showDialog)
            var closeValue = composerImpl.G()
            if (dialogChanged || closeValue === empty) {
                closeValue = StateUpdateAction(showDialog, 26)
                composerImpl.a0(closeValue)
            }
            val onClose = closeValue as Function0<*>
            composerImpl.p(false)
            // Shifting dirty right by 12 and masking with 0xe moves the infoProvider slot from
            // 0x6000 into the first-parameter slot, because infoProvider is the first argument
            // here. For example, 16384 becomes 4.
            za.d_2.I(infoProvider, dialogProcessType, onConfirm, onClose, composerImpl, (dirty shr 12) and 0xe)
        }
        composerImpl.p(false)
        val waitConfirmContent = waitConfirmSheet.value
        composerImpl.Q(855768475)
        if (waitConfirmContent != null) {
            composerImpl.Q(-228713013)
            val hideChanged = composerImpl.f(waitConfirmSheetState) or composerImpl.h(coroutineScope)
            var hideValue = composerImpl.G()
            if (hideChanged || hideValue === empty) {
                // Same pattern as the info sheet, with its own sheet state, the waitConfirmSheet
                // state and 10 in place of 9.
                hideValue = HideSheetAction(waitConfirmSheetState, coroutineScope, waitConfirmSheet, 10)
                composerImpl.a0(hideValue)
            }
            val onHide = hideValue as Function0<*>
            composerImpl.p(false)
            WaitConfirmBottomSheet(waitConfirmContent, waitConfirmSheetState, onHide, composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.Q(855780237)
        val startChanged = composerImpl.h(route) or composerImpl.f(countryCode) or composerImpl.h(viewModel) or
            composerImpl.h(lazyPhone) or composerImpl.h(resultData)
        var startValue = composerImpl.G()
        if (startChanged || startValue === empty) {
            // The start effect captures route, viewModel, resultData, countryCode and lazyPhone
            // and is rebuilt when any of them reports a change. It is then handed to R.d_2.f
            // alongside the constant D_2.a.
            val startEffect = PhoneEnterStartEffect(route, viewModel, resultData, countryCode, lazyPhone, null)
            composerImpl.a0(startEffect)
            startValue = startEffect
        }
        val onStart = startValue as o8.m_2
        composerImpl.p(false)
        R.d_2.f(composerImpl, D_2.a, onStart)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The ScreenRestarter receives the caller's original changed, not dirty, together with
        // every argument except composer. Nothing is stored when r() returns null.
        scope.d = ScreenRestarter(
            viewModel, route, config, linkStatus, infoProvider, resultData, navigator, showIdentificationInfo, changed
        )
    }
}
