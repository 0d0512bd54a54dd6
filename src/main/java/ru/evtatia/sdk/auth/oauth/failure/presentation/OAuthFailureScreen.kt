package ru.evtatia.sdk.auth.oauth.failure.presentation

/** What the OAuth failure screen draws for OAuthFailureState; it has nothing to vary. */
data object OAuthFailureScreen : OauthFailureUiState
