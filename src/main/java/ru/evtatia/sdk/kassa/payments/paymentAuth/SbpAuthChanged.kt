package ru.evtatia.sdk.kassa.payments.paymentAuth

/** The payment confirmation code was changed to code. */
data class SbpAuthChanged(val code: String)
