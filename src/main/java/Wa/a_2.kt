package Wa

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmContent

/**
 * Recomposes a screen part with the arguments it was called with, chosen by kind: 19 is
 * EmailConfirmScreens.renderContent (state, onCodeChanged, onResend, onAction).
 */
class a_2(val first: Any, val second: Any, val third: Any, val fourth: Any, val changed: Int, val kind: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        when (kind) {
            19 -> EmailConfirmScreens.renderContent(
                first as EmailConfirmContent, second as o8.j, third as Function0<*>, fourth as Function0<*>,
                composer as Composer, R.d_2.U(changed or 1),
            )
        }
        return Unit
    }
}
