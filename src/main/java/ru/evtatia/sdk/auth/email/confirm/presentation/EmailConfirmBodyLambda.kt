/*
 * Holds the email confirmation screen's state, settings and callbacks so that they can be called
 * later as a composable body that receives the scaffold's inner padding. When called, it fills the
 * space inside that padding and draws the confirmation form only for a view state. The initial
 * state draws nothing.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType

class EmailConfirmBodyLambda(
    val state: EmailConfirmState,
    val isCurrentUserAccountEmail: Boolean,
    val remoteConfig: RemoteConfig,
    val processType: ProcessType,
    val productType: Config.ProductType,
    val showHelp: () -> Unit,
    val onEmailChange: (String) -> Unit,
    val onResend: (String) -> Unit,
    val onBack: () -> Unit,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke(
        p1: PaddingValues,
    ) {
        Box(modifier = Modifier.fillMaxSize().padding(p1)) {
            // Copying the property into a local val lets each branch smart-cast it to that
            // subtype.
            when (val state = state) {
                is EmailConfirmInitialState -> Unit
                is EmailConfirmViewState -> {
                    // Callback names change at this point: onConfirm becomes the form's
                    // code-change handler, and onDismiss becomes its verified-email handler.
                    EmailConfirmForm(
                        state = state,
                        isCurrentUserAccountEmail = isCurrentUserAccountEmail,
                        remoteConfig = remoteConfig,
                        processType = processType,
                        productType = productType,
                        onHelp = showHelp,
                        onEmailChange = onEmailChange,
                        onResend = onResend,
                        onBack = onBack,
                        onCodeChange = onConfirm,
                        onVerifiedEmail = onDismiss,
                    )
                }
            }
        }
    }

}
