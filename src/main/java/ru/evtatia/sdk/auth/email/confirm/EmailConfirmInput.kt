package ru.evtatia.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure

/**
 * What the email confirmation's logic reduces besides the user's actions: the steps' inputs and
 * answers. confirmationCode tells whether the offers were accepted along with the code.
 */
sealed interface EmailConfirmInput {
    val confirmationCode: Boolean get() = false
}

/** The code typed so far; it is checked once it is codeLength long. */
data class PendingCheck(val code: String, val codeLength: Int) : EmailConfirmInput

/** A whole code. */
data class CodeComplete(val code: String, val codeLength: Int) : EmailConfirmInput

/** A code that isn't whole yet. */
data class CodeIncomplete(val code: String, val codeLength: Int) : EmailConfirmInput

/** Check code with the backend. */
data class ConfirmCode(val processId: String, val code: String, val expireAt: OffsetDateTime) : EmailConfirmInput

/** Ask the backend for a new code. */
data class ConfirmCodeRetry(val processId: String) : EmailConfirmInput

/** A step failed with failure. */
data class ConfirmPasswordHandler(val failure: Failure) : EmailConfirmInput

/** The email is confirmed: the process goes on to process. */
data class EmailConfirmInputWithProcess(
    val process: AuthProcess,
    override val confirmationCode: Boolean = false
) : EmailConfirmInput

/** Send the code to another email of the process. */
data class SubmitEmailInput(val processId: String) : EmailConfirmInput

/** Whether the process that expires at expiresAt may still be started over. */
data class ResendWindow(
    val expiresAt: OffsetDateTime,
    val processType: ProcessType,
    val processId: String
) : EmailConfirmInput

/** The process may be started over. */
data class ShowRetryProcess(val processType: ProcessType, val processId: String) : EmailConfirmInput

/** Nothing follows. */
data object NoOp : EmailConfirmInput

/** A new code was sent. */
data object CodeResent : EmailConfirmInput
