/*
 * Holds every argument of one EmailConfirmScreens.renderScreen call, so that the call can run
 * again with a new composer. The state, channel and callbacks are passed through unchanged.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.Composer
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState

/** Recomposes EmailConfirmScreens.renderScreen with the arguments it was called with (kind 9). */
class e_2(
    val state: EmailConfirmUiState,
    val notices: ReceiveChannel<Any?>,
    val onCodeChanged: o8.j,
    val onCodeResend: Function0<*>,
    val onConfirm: Function0<*>,
    val onHelp: Function0<*>,
    val onBack: Function0<*>,
    val changed: Int,
    val kind: Int,
) : o8.m_2 {
    /**
     * The first argument must be a Composer, or the cast throws.
     */
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.renderScreen(
            state, notices, onCodeChanged, onCodeResend, onConfirm, onHelp, onBack, composer as Composer,
            R.d_2.U(changed or 1),
        )
        return Unit
    }
}
