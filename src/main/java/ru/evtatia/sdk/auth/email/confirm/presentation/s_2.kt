/*
 * Holds the next button's enabled flag, loading flag and click callback and redraws the button
 * with them.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.renderNextButton with the arguments it was called with (kind 1). */
class s_2(val enabled: Boolean, val loading: Boolean, val onClick: Function0<*>, val changed: Int, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // The lowest bit of changed is set before R.d_2.U; for example, changed 2 becomes 3.
        EmailConfirmScreens.renderNextButton(enabled, loading, onClick, composer as Composer, R.d_2.U(changed or 1))
        return Unit
    }
}
