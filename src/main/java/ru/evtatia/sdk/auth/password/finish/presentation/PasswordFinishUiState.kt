package ru.evtatia.sdk.auth.password.finish.presentation

/** What the password finish screen shows. */
sealed interface PasswordFinishUiState

/** The password is being saved: nothing is shown yet. */
data object PasswordFinishIdle : PasswordFinishUiState

/** The password was changed. */
data object PasswordFinishSuccess : PasswordFinishUiState
