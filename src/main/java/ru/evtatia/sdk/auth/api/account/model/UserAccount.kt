package ru.evtatia.sdk.auth.api.account.model

/** The signed in user's account: its nickname, and whether the backend asks for one. */
data class UserAccount(val nickname: String?, val nicknameRequired: Boolean = false)
