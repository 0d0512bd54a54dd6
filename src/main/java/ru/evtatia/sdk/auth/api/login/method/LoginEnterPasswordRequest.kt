package ru.evtatia.sdk.auth.api.login.method

/** The password step of a login: the account's password. */
data class LoginEnterPasswordRequest(val password: String)
