package ru.evtatia.sdk.auth.oauth.failure.presentation

/** What the OAuth failure screen shows: any state draws the failure with a retry. */
interface OauthFailureUiState
