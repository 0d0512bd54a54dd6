package ru.evtatia.sdk.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the kit answers the host app in the "resultData" extra: the confirmed phone and the access
 * token of the signed in user.
 */
@Parcelize
data class ResultData(
    var phone: String? = null,
    var accessToken: String? = null
) : Parcelable
