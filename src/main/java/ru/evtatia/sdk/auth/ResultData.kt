package ru.evtatia.sdk.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the kit answers the host app in the "resultData" extra: the confirmed phone and the access
 * token of the signed in user, whether the user agreed to get news by email, and whether the
 * user's account was changed.
 */
@Parcelize
data class ResultData(
    var phone: String? = null,
    var accessToken: String? = null,
    var marketingNewsLetterByEmailAccepted: Boolean? = null,
    var userAccountWasUpdated: Boolean = false
) : Parcelable {

    /** Records that a screen changed the user's account. */
    fun emit(@Suppress("UNUSED_PARAMETER") change: Unit) {
        userAccountWasUpdated = true
    }
}
