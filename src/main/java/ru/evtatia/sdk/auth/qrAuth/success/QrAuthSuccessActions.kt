package ru.evtatia.sdk.auth.qrAuth.success

/** The user closes the QR sign-in success screen. */
data object QrAuthSuccessCloseAction
