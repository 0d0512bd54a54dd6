package ru.evtatia.sdk.auth.acceptTerms.presentation

import R.composed
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmContent
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState

/**
 * The body of the email code screen as a scaffold's content lambda (kind 5): within the
 * scaffold's padding, the content of state when it is an EmailConfirmContent.
 */
class f_2(
    val state: EmailConfirmUiState,
    val onCodeChanged: o8.j,
    val onCodeResend: Function0<*>,
    val onConfirm: Function0<*>,
    val kind: Int,
) : o8.n_2 {
    override fun p(p1: Any?, p2: Any?, p3: Any?): Any? {
        composed(p2 as Composer) {
            Box(Modifier.padding(p1 as PaddingValues)) {
                if (state is EmailConfirmContent) {
                    EmailConfirmScreens.renderContent(state, onCodeChanged, onCodeResend, onConfirm, currentComposer, 0)
                }
            }
        }
        return Unit
    }
}
