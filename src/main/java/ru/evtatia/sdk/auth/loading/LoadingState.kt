package ru.evtatia.sdk.auth.loading

/** The loading screen's state, from its start. */
data object LoadingState
