package ru.evtatia.sdk.auth.oauth.failure

/** The user's actions on the OAuth failure screen. */
sealed interface OauthFailureUserAction

/** The user closes the kit. */
data object OauthFailureCloseAction : OauthFailureUserAction
