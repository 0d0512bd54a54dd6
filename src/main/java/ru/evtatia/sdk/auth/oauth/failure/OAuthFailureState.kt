package ru.evtatia.sdk.auth.oauth.failure

/** The OAuth failure screen's state. */
data object OAuthFailureState
