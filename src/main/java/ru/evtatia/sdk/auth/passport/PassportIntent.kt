package ru.evtatia.sdk.auth.passport

/**
 * What the user or a finished request asks of the passport screen.
 */
sealed class PassportIntent
