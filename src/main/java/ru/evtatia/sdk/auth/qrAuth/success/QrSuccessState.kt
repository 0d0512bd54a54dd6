package ru.evtatia.sdk.auth.qrAuth.success

/** The QR sign-in success screen's state. */
data object QrSuccessState
