package ru.evtatia.sdk.auth.qrAuth.failure

/** The QR sign-in failure screen's state. */
data object QrFailureState
