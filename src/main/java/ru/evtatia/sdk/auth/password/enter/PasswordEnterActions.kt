package ru.evtatia.sdk.auth.password.enter

/** The user's actions on the password enter screen, besides typing. */
sealed interface PasswordEnterUserAction

/** The user goes back. */
data object PasswordEnterBackAction : PasswordEnterUserAction

/** The user forgot the password and asks to recover it. */
data object PasswordEnterForgotAction : PasswordEnterUserAction
