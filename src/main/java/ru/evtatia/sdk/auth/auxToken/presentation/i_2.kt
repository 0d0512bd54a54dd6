package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/**
 * Recomposes a screen part that takes no arguments of its own, chosen by kind: 15 is
 * EmailConfirmScreens.renderTitle.
 */
class i_2(val changed: Int, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        when (kind) {
            15 -> EmailConfirmScreens.renderTitle(composer as Composer, R.d_2.U(changed or 1))
        }
        return Unit
    }
}
