package password

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.Components
import R.composed
import ru.evtatia.sdk.auth.R

/** The password finish screen's parts, as the compiled screens call them. */
object PasswordFinishScreen {
    /** The password was changed: says so and offers onFinish on an OK button. */
    @JvmStatic
    fun successContent(onFinish: () -> Unit, composer: Composer, changed: Int) = composed(composer) {
        Components.statusContent(
            Modifier.fillMaxSize(), null, stringResource(R.string.ym_auth_password_recovered_title),
            stringResource(R.string.ym_auth_password_recovered_text), stringResource(R.string.ym_auth_ok),
            false, false, onFinish, composer, 0, 0x60
        )
    }
}
