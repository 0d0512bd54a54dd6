package fb

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState

/**
 * Recomposes a screen part with the arguments it was called with, chosen by kind: 26 is
 * EmailConfirmScreens.renderTopBar (first the state, second onBack, third onHelp).
 */
class d_2(val changed: Int, val kind: Int, val first: Any?, val second: Any?, val third: Any?) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        when (kind) {
            26 -> EmailConfirmScreens.renderTopBar(
                first as EmailConfirmUiState, second as Function0<*>, third as Function0<*>,
                composer as Composer, R.d_2.U(changed or 1),
            )
        }
        return Unit
    }
}
