package ru.evtatia.sdk.kassa.payments.model

/** A kind of payment option the merchant accepts. */
interface PaymentOptionKind
