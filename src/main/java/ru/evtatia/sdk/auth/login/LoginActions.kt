package ru.evtatia.sdk.auth.login

/** The user's actions on the login entry. */
sealed interface LoginUserAction

/** The login text was changed to login. */
data class LoginChanged(val login: String) : LoginUserAction

/** The user sends the login. */
data object LoginSubmit : LoginUserAction

/** No account has the login: the user is enrolled with it instead. */
data object LoginEnroll : LoginUserAction

/** The user leaves the login entry. */
data object LoginBackAction : LoginUserAction
