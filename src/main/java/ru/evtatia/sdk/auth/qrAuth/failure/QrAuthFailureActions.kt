package ru.evtatia.sdk.auth.qrAuth.failure

/** The user's actions on the QR sign-in failure screen. */
sealed interface QrAuthFailureUserAction

/** The user closes the kit. */
data object QrAuthFailureCloseAction : QrAuthFailureUserAction

/** The user tries the QR sign-in again. */
data object QrAuthFailureRetryAction : QrAuthFailureUserAction
