package ru.evtatia.sdk.auth.finishing.success

/** The finishing success screen's state, from its start. */
data object FinishingSuccessState
