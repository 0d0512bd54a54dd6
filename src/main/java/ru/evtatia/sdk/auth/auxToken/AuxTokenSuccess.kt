package ru.evtatia.sdk.auth.auxToken

/** The aux token screen's state, from its start. */
data object AuxTokenSuccess
