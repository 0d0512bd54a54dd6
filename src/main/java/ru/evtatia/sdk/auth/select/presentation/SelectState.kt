package ru.evtatia.sdk.auth.select.presentation

/** What the account selection screen draws for SelectInit. */
data object SelectState
