/*
 * Draws the email code screen's top bar from state, onBack and onHelp whenever the composer
 * invokes it; it always returns Unit.
 */
package ru.evtatia.sdk.auth.auxToken

import R.K
import R.x
import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState

/** The top bar of the email code screen as a composable lambda (kind 2). */
class q_2(val state: EmailConfirmUiState, val onBack: Function0<*>, val onHelp: Function0<*>, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        // When the low two bits of changed equal 2 and composerImpl.x() is true, it calls K()
        // instead of drawing; for example, changed 6 gives 2 there.
        if (((changed as Int) and 3) == 2 && composerImpl.x()) {
            composerImpl.K()
        } else {
            EmailConfirmScreens.renderTopBar(state, onBack, onHelp, composerImpl, 0)
        }
        return Unit
    }
}
