package A

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.drawBackground with the arguments it was called with (kind 16). */
class K_2(val modifier: Modifier, val onDraw: o8.j, val changed: Int, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.drawBackground(R.d_2.U(changed or 1), composer as Composer, modifier, onDraw)
        return Unit
    }
}
