package ru.evtatia.sdk.kassa.payments.confirmation.sbp

/** What the bank answers to an SBP confirmation. */
sealed interface SbpConfirmationEvent

/** The bank confirmed: first is the payment's id, second the bank's name. */
class SbpConfirmationSuccess(@JvmField val first: String, @JvmField val second: String) : SbpConfirmationEvent

/** The bank cancelled the payment. */
data object SbpConfirmationCancel : SbpConfirmationEvent
