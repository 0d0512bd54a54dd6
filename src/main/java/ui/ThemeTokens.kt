package ui

import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import R.composedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import R.composed
import ru.evtatia.sdk.auth.R
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.signIn.SignInApi
import ru.evtatia.sdk.auth.api.signIn.SignInRepositoryImpl
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute

/** The kit's themed controls as the compiled lambdas call them. */
object ThemeTokens {
    /** A text button; one without text says "Retry". */
    @JvmStatic
    fun textButton(
        text: String, modifier: Modifier?, icon: Any?, onClick: Function0<*>, enabled: Boolean?, color: Long,
        pressedColor: Long, composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        TextButton(onClick = { onClick() }, modifier = modifier ?: Modifier) {
            Text(text.ifEmpty { stringResource(R.string.sbpSdk_common_retry) })
        }
    }

    /**
     * An action: its content when given (a composable lambda), else its icon, else a button with
     * its text.
     */
    @JvmStatic
    fun ActionButton(
        text: String, modifier: Modifier?, icon: Painter?, onClick: Function0<*>, content: Any?, color: Long,
        pressedColor: Long, composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        @Suppress("UNCHECKED_CAST")
        when {
            content != null -> IconButton(onClick = { onClick() }, modifier = modifier ?: Modifier) {
                (content as Function2<Composer, Int, Any?>)(currentComposer, 0)
            }
            icon != null -> IconButton(onClick = { onClick() }, modifier = modifier ?: Modifier) { Icon(icon, text) }
            else -> Button(onClick = { onClick() }, modifier = modifier ?: Modifier) { Text(text) }
        }
    }

    /** A full width action of text, or of its content when no text is given. */
    @JvmStatic
    fun ActionButtonFull(
        text: String?, modifier: Modifier?, onClick: Function0<*>, icon: Painter?, content: Any?, color: Long,
        pressedColor: Long, progress: Boolean, composer: Composer, changed: Int, defaults: Int
    ) = ActionButton(text.orEmpty(), modifier, icon, onClick, content, color, pressedColor, composer, changed, defaults)

    /** The painter of the drawable id. */
    @JvmStatic
    fun iconPainter(id: Int, composer: Composer, changed: Int): Painter = composedValue(composer) { painterResource(id) }

    /**
     * Ends the QR sign-in that screen shows without it being confirmed: its process is declined
     * with the user's access token (the activity's "accessToken" extra), off the closing screen.
     */
    @JvmStatic
    fun finishQrAuthInfo(screen: QrAuthRoute.AuthInfo, config: Config, context: Context) {
        val token = (context as? Activity)?.intent?.getStringExtra("accessToken") ?: return
        val repository = SignInRepositoryImpl(SignInApi(config.apiHost, config.applicationUserAgent ?: ""), token)
        CoroutineScope(Dispatchers.IO).launch { repository.decline(screen.processId) }
    }
}
