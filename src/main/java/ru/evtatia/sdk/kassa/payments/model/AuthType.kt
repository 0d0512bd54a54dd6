package ru.evtatia.sdk.kassa.payments.model

/** A way the user confirms a payment; kind is the payment option kind it serves. */
interface AuthType {
    fun kind(): PaymentOptionKind
}
