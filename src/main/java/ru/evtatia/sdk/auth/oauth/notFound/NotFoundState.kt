package ru.evtatia.sdk.auth.oauth.notFound

/** The OAuth "account not found" screen's state: waiting for the user, or signing in or up. */
sealed interface NotFoundState

/** No account was found; the user picks what to do. */
data object OAuthNotFoundState : NotFoundState

/** Signing in to an existing account is in progress. */
data object LoginProgress : NotFoundState

/** Registering a new account is in progress. */
data object RegistrationProgress : NotFoundState
