package ru.evtatia.sdk.auth.phone.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.login.PhoneConfirmation

/**
 * What the phone confirmation's runtime reduces: the user's actions and the answers of its steps.
 */
sealed interface Action

/** The user typed code; a whole code that hasn't expired is confirmed. */
data class PhoneConfirmAction(
    val code: String,
    val codeLength: Int,
    val expiresAt: OffsetDateTime,
    val requestId: String?,
    val processId: String
) : Action

/** Keep typing: the code isn't whole yet. */
data class UpdateCode(val value: String) : Action

/** Check code with the backend. */
data class ConfirmCode(val code: String, val requestId: String?, val processId: String) : Action

/** The code's lifetime is over; a new one has to be asked for. */
data object CodeExpired : Action

/** Ask for a new code. */
data class RequestCode(val processId: String) : Action

/** Send the phone to the process again, which sends a new code. */
data class RestartProcess(val processId: String, val phone: String) : Action

/** A new code was sent. */
data class CodeSent(val confirmation: PhoneConfirmation) : Action

/** The code was confirmed. */
data class ConfirmSucceeded(val code: String) : Action

/** Checking the code or asking for a new one failed. */
data class ConfirmFailed(val code: Throwable) : Action

/** Sending the phone again failed. */
data class RestartFailed(val code: Throwable) : Action

/** The user goes back. */
data object Back : Action
