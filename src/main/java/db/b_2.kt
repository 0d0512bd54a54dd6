package db

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.renderDescription with the arguments it was called with (kind 12). */
class b_2(val description: String, val changed: Int, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.renderDescription(description, composer as Composer, R.d_2.U(changed or 1))
        return Unit
    }
}
