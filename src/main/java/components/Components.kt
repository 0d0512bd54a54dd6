package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import R.composed
import ru.evtatia.sdk.auth.R
import ui.AuthUi

/**
 * The auth kit's shared screen parts as the compiled screens call them. A set bit of defaults leaves
 * that parameter (counted from 0) at its default.
 */
object Components {
    /** The main button of a screen; enabled (2) defaults to true and loading (3), which shows progress, to false. */
    @JvmStatic
    fun primaryButton(
        text: String, modifier: Modifier, enabled: Boolean, loading: Boolean, onClick: () -> Unit,
        composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        val isEnabled = if (defaults and 4 != 0) true else enabled
        val isLoading = if (defaults and 8 != 0) false else loading
        Button(onClick, modifier, enabled = isEnabled && !isLoading) {
            if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text(text)
        }
    }

    /**
     * A centred status: an optional picture, a title, a subtitle and, when both actionText and
     * onAction are given, a primary button. modifier (0) defaults to none, actionText (4) and
     * onAction (7) to none; loading (5) and enabled (6) go to the button.
     */
    @JvmStatic
    fun statusContent(
        modifier: Modifier?, painter: Painter?, title: String, subtitle: String, actionText: String?,
        loading: Boolean, enabled: Boolean, onAction: (() -> Unit)?, composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        val spacing = AuthUi.dimens(composer).defaultSpacing
        val base = if (defaults and 1 != 0) Modifier else modifier ?: Modifier
        Column(
            base.padding(spacing),
            Arrangement.spacedBy(spacing, Alignment.CenterVertically),
            Alignment.CenterHorizontally
        ) {
            painter?.let { Image(it, null) }
            Text(title, style = AuthUi.typography(composer).titleStyle, textAlign = TextAlign.Center)
            Text(subtitle, style = AuthUi.typography(composer).bodyStyle, textAlign = TextAlign.Center)
            val action = if (defaults and 0x80 != 0) null else onAction
            val label = if (defaults and 0x10 != 0) null else actionText
            if (label != null && action != null) {
                primaryButton(
                    label, Modifier.fillMaxWidth(), enabled, loading, action, composer, 0,
                    (if (defaults and 0x20 != 0) 8 else 0) or (if (defaults and 0x40 != 0) 4 else 0)
                )
            }
        }
    }

    /** A failure that leaves nothing to do but try again: onRetry runs on the retry button. */
    @JvmStatic
    fun failureContent(onRetry: () -> Unit, composer: Composer, changed: Int) = composed(composer) {
        statusContent(
            null, null, stringResource(R.string.ym_fatal_error), "", stringResource(R.string.sbpSdk_common_retry),
            false, false, onRetry, composer, 0, 0x61
        )
    }
}
