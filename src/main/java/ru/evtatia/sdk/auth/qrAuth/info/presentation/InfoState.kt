package ru.evtatia.sdk.auth.qrAuth.info.presentation

/**
 * The QR sign-in info screen's state.
 */
sealed interface InfoState
