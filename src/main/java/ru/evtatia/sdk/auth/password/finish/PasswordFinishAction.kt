package ru.evtatia.sdk.auth.password.finish

/** The password finish screen's state: the password was set, or setting it failed. */
sealed interface PasswordFinishAction

/** The password was set. */
data object FinishSuccess : PasswordFinishAction

/** Setting the password failed. */
data object FinishFailed : PasswordFinishAction
