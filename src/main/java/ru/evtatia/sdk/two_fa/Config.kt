package ru.evtatia.sdk.two_fa

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.kassa.payments.api.StyleTheme

/**
 * What the host app hands the two-factor confirmation in the "config" extra: the process to
 * confirm, the user's token, the backend's address, whether the help screen offers its action,
 * the style, and the address of the help page the help screen opens (none when null).
 */
@Parcelize
data class Config(
    val processId: String,
    val accessToken: String,
    val apiHost: String,
    val confirmationHelpActionVisible: Boolean,
    val style: StyleTheme.Style,
    val helpUrl: String? = null
) : Parcelable {

    companion object {
        fun fetchFrom(intent: Intent): Config? = intent.getParcelableExtra("config")
    }
}
