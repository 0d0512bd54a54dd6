package ru.evtatia.sdk.auth.api.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The signed in user's account as the backend tells it: its login name, phone, email and nickname, any of which may
 * be missing, whether the backend asks for a nickname, and the social accounts bound to it.
 */
@Parcelize
@Serializable
data class UserAccount(
    val login: String?,
    val phone: String?,
    val email: String?,
    val nickname: String? = null,
    val nicknameRequired: Boolean = false,
    val socialAccounts: List<OauthServiceProvider> = emptyList()
) : Parcelable
