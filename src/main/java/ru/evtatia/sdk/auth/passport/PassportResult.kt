package ru.evtatia.sdk.auth.passport

/**
 * The passport screen's state: loading, content, a binding in progress or an error.
 */
sealed class PassportResult
