package ru.evtatia.sdk.auth.api.account.model

/**
 * The signed in user's account as the backend tells it: its login name, phone, email and nickname, any of which may
 * be missing, and whether the backend asks for a nickname.
 */
data class UserAccount(
    val login: String?,
    val phone: String?,
    val email: String?,
    val nickname: String? = null,
    val nicknameRequired: Boolean = false
)
