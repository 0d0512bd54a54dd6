package ru.evtatia.sdk.kassa.payments.confirmation.sbp

/** The SBP confirmation's action that carries the payment's id. */
data class SbpConfirmationIntent(val paymentId: String)
