package ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import R.composed
import ru.evtatia.sdk.auth.R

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
}
