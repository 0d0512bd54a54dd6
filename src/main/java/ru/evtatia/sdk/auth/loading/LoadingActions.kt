package ru.evtatia.sdk.auth.loading

/** The user's actions on the loading screen. */
sealed interface LoadingUserAction

/** The user tries the loading again. */
data object LoadingRetryAction : LoadingUserAction
