package ru.evtatia.sdk.auth.phone.enter

/**
 * The phone entry's state: the number with its calling code, as it is being typed, ready to be
 * sent, on its way, or refused with the failure that a retry sends again.
 */
sealed interface EnterState {
    val phone: String
}

/** A number typed, not whole yet: it can't be sent. */
data class EnterFilled(override val phone: String) : EnterState

/** A whole number that the user may send. */
data class EnterSubmittable(override val phone: String) : EnterState

/** The number is being sent. */
data class EnterProgress(override val phone: String) : EnterState

/** Sending the number failed; a retry sends it again. */
data class EnterRetryable(override val phone: String, val failure: Throwable) : EnterState
