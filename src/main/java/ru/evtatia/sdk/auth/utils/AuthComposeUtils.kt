package ru.evtatia.sdk.auth.utils

import notice.Notice
import view.ViewHost

/** Shows the screens' messages. */
object AuthComposeUtils {
    /** Shows text as host's notice. */
    fun showMessage(host: ViewHost, text: String) = host.showMessage(Notice(text))
}
