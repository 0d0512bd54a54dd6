/*
 * Calls renderCodeInput again with the code, error, enabled flag and callback it captured.
 */
package ru.evtatia.sdk.auth.confirmationHelp.presentation

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.renderCodeInput with the arguments it was called with (kind 2). */
class c_2(
    val code: String?,
    val error: String?,
    val enabled: Boolean,
    val onCodeChanged: o8.j,
    val changed: Int,
    val kind: Int,
) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // The lowest bit of changed is set before it goes through R.d_2.U; for example, changed 4
        // becomes 5.
        EmailConfirmScreens.renderCodeInput(code, error, enabled, onCodeChanged, composer as Composer, R.d_2.U(changed or 1))
        // The force argument is not read.
        return Unit
    }
}
