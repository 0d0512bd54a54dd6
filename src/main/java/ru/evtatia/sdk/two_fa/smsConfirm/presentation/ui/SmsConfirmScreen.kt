/*
 * Runs CodeConfirmScreen for the code sent by SMS, with the repository that SmsConfirmFactory
 * holds. The help button opens the SMS confirmation help route through onEvent.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.Route
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.CodeConfirmScreen
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmFactory
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmImpressionLogger

/**
 * Confirms the process with the code sent by SMS; help opens the SMS help route.
 */
@Composable
internal fun SmsConfirmScreen(
    config: Config,
    smsConfirmFactory: SmsConfirmFactory,
    authApi: CoreTimeSource,
    impressionLogger: SmsConfirmImpressionLogger?,
    onClose: () -> Unit,
    onNext: () -> Unit,
    onEvent: (Route) -> Unit
) {
    // The repository comes from the non-null factory, so no null check is needed here. onHelp
    // ignores the type it is given and always sends Route.ConfirmationHelp(SessionType.SMS). Under
    // stateKind 3, each state is mapped by SmsConfirm.State::of before it is saved.
    CodeConfirmScreen(
        title = stringResource(R.string.ym_2fa_sms_title),
        helpLabel = stringResource(R.string.ym_2fa_help),
        processId = config.processId,
        repository = smsConfirmFactory.smsConfirmDeps,
        authApi = authApi,
        analyticsLogger = impressionLogger,
        stateKind = 3,
        stateOf = SmsConfirm.State::of,
        onHelp = { onEvent(Route.ConfirmationHelp(SessionType.SMS)) },
        onSuccess = onNext,
        onClose = onClose
    )
}
