/*
 * Runs CodeConfirmScreen for a phone call session. Its help button is labelled as a switch to SMS,
 * and it calls onResendCall with nextSessionType instead of opening help.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.CodeConfirmScreen
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallAnalytics
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel

/**
 * Confirms the process with the last digits of the number that calls the user; the user may ask
 * for the next session type instead.
 */
@Composable
internal fun PhoneCallScreen(
    config: Config,
    phoneCallDeps: PhoneCallViewModel?,
    authApi: CoreTimeSource,
    nextSessionType: SessionType,
    phoneCallAnalytics: PhoneCallAnalytics?,
    onSuccess: () -> Unit,
    onClose: () -> Unit,
    onResendCall: (SessionType) -> Unit
) {
    // onHelp ignores the session type it is given and always passes nextSessionType. Before
    // saving, PhoneCall.State::of maps each of the five states field by field to its PhoneCall
    // counterpart under stateKind 2. A missing phoneCallDeps throws during composition.
    CodeConfirmScreen(
        title = stringResource(R.string.ym_2fa_phone_title),
        helpLabel = stringResource(R.string.ym_2fa_switch_to_sms),
        processId = config.processId,
        repository = requireNotNull(phoneCallDeps),
        authApi = authApi,
        analyticsLogger = phoneCallAnalytics,
        stateKind = 2,
        stateOf = PhoneCall.State::of,
        onHelp = { onResendCall(nextSessionType) },
        onSuccess = onSuccess,
        onClose = onClose
    )
}
