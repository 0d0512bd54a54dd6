package ru.evtatia.sdk.auth.select

/** The account selection's state, from its start. */
data object SelectInit
