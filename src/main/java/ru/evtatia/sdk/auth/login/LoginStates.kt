package ru.evtatia.sdk.auth.login

/** The login entry's state: the login typed, idle or on its way to the backend. */
sealed interface LoginInputBase {
    val login: String
}

/** The login being typed. */
data class LoginInput(override val login: String) : LoginInputBase

/** The login sent, waiting for the backend's next step. */
data class LoginSecondaryInput(override val login: String) : LoginInputBase
