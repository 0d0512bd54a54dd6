/*
 * Runs CodeConfirmScreen for the code sent by email, with the email title and help label. Help
 * requests go to routeHandler with the session type it is given.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmAnalytics
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Confirms the process with the code sent by email.
 */
@Composable
internal fun EmailConfirmScreen(
    config: Config,
    emailConfirmDeps: EmailConfirmRepository?,
    authApi: CoreTimeSource,
    emailConfirmAnalytics: EmailConfirmAnalytics?,
    routeHandler: (SessionType) -> Unit,
    onConfirmSuccess: () -> Unit,
    onConfirmClosed: () -> Unit
) {
    // requireNotNull throws IllegalArgumentException during composition if no repository was
    // passed. stateKind 0 with the identity stateOf has ConfirmStateBinder save the
    // EmailConfirm.State itself.
    CodeConfirmScreen(
        title = stringResource(R.string.ym_2fa_email_title),
        helpLabel = stringResource(R.string.ym_2fa_help),
        processId = config.processId,
        repository = requireNotNull(emailConfirmDeps),
        authApi = authApi,
        analyticsLogger = emailConfirmAnalytics,
        stateKind = 0,
        stateOf = { it },
        onHelp = routeHandler,
        onSuccess = onConfirmSuccess,
        onClose = onConfirmClosed
    )
}
