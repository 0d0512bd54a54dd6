package ru.evtatia.sdk.auth.qrAuth.info.presentation

/**
 * Data class, so two states holding the same info compare equal.
 */
data class Content(val info: String) : InfoState
