package ru.evtatia.sdk.auth.utils

import androidx.compose.runtime.Composer
import notice.Notice
import ui.ThemeTokens
import view.ViewHost

/** Shows the screens' messages. */
object AuthComposeUtils {
    /** Shows text as host's notice. */
    fun showMessage(host: ViewHost, text: String) = host.showMessage(Notice(text))

    /** An action of the default text ("Retry"), as the compiled lambdas draw it. */
    @JvmStatic
    fun Content(onClick: Function0<*>, composer: Composer, changed: Int) =
        ThemeTokens.textButton("", null, null, onClick, null, 0L, 0L, composer, changed, 0)
}
