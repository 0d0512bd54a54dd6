package ru.evtatia.sdk.auth

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.auth.api.ProcessType

/**
 * What the host app hands the kit in the "config" extra: the backend's address, the process to
 * run and the user agent its requests carry.
 */
@Parcelize
data class Config(
    val apiHost: String,
    val processType: ProcessType = ProcessType.LOGIN,
    val applicationUserAgent: String? = null
) : Parcelable {

    companion object {
        fun fetchFrom(intent: Intent): Config? = intent.getParcelableExtra("config")
    }
}
