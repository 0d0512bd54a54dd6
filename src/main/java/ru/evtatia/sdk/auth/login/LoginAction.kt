package ru.evtatia.sdk.auth.login

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.model.Failure

/** What the login entry shows once (presentation.LoginStateCollector handles each). */
sealed interface LoginAction

/** The backend refused the login. */
data class LoginFailure(val failure: Failure) : LoginAction

/** The login is on its way. */
data object LoginProgress : LoginAction

/** The backend led the process on to process for login. */
data class LoginProcessReady(val process: AuthProcess, val login: String) : LoginAction

/** The user leaves the login entry. */
data object LoginCancel : LoginAction
