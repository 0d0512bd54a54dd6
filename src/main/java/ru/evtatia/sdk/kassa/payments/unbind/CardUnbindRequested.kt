package ru.evtatia.sdk.kassa.payments.unbind

/** The user asks to unbind the card with cardNumber. */
data class CardUnbindRequested(val cardNumber: String)
