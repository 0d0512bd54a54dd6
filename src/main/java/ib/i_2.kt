/*
 * A recompose callback that draws renderMessage again with its saved text, enabled flag and
 * modifier.
 */
package ib

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.renderMessage with the arguments it was called with. */
class i_2(val text: String, val enabled: Boolean, val modifier: Modifier, val changed: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // changed or 1 sets the low bit before R.d_2.U, as the other recompose callbacks here do.
        EmailConfirmScreens.renderMessage(R.d_2.U(changed or 1), composer as Composer, modifier, text, enabled)
        return Unit
    }
}
