package ru.evtatia.sdk.auth.qrAuth.info

/** The QR sign-in info screen's state, from its start. */
data object QrInfoAction
