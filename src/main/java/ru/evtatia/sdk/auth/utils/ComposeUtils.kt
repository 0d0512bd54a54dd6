package ru.evtatia.sdk.auth.utils

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import R.composed
import ru.evtatia.sdk.auth.R

/** Shared parts of the code screens, as the compiled screens call them. */
object ComposeUtils {
    /** The top bar's help button: onClick asks for help, while enabled. */
    @JvmStatic
    fun topBarAction(changed: Int, composer: Composer, onClick: () -> Unit, enabled: Boolean) = composed(composer) {
        IconButton(onClick, enabled = enabled) {
            Icon(Icons.Outlined.Info, stringResource(R.string.ym_2fa_help))
        }
    }
}
