package ru.evtatia.sdk.auth.passport

/**
 * A message that the passport screen shows once.
 */
sealed class PassportMessage
