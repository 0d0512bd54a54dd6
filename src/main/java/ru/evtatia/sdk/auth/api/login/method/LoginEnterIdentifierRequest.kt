package ru.evtatia.sdk.auth.api.login.method

/** The identifier step of a login: a phone, an email or a login name. */
data class LoginEnterIdentifierRequest(val login: String)
