package ru.evtatia.sdk.auth.password.finish.presentation

/** What the password finish screen draws when the password was set. */
data object FinishSuccessState

/** What the password finish screen draws when setting the password failed. */
data object FinishFailedState
