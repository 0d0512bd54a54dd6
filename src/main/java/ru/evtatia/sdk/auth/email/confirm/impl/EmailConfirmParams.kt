package ru.evtatia.sdk.auth.email.confirm.impl

import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.api.login.method.SendVerificationCodeRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.email.confirm.CodeResent
import ru.evtatia.sdk.auth.email.confirm.ConfirmCode
import ru.evtatia.sdk.auth.email.confirm.ConfirmCodeRetry
import ru.evtatia.sdk.auth.email.confirm.ConfirmPasswordHandler
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInputWithProcess
import ru.evtatia.sdk.auth.email.confirm.SubmitEmailInput
import servertime.ServerTimeRepository

/**
 * The calls the code confirmation's steps make, each answered with the input that follows, and
 * the clock that tells whether a code expired.
 */
class EmailConfirmParams(val repository: MultiPurposeHandler, val clock: ServerTimeRepository) {

    /** Checks the email's code. */
    @JvmName("submitCode")
    suspend fun submitCode(processId: String, code: String) = repository.confirmLoginEmail(processId, code)

    /** Sends a new code to the process's email. */
    @JvmName("resend")
    suspend fun resend(processId: String) = repository.sendConfirmationCode(processId)

    suspend fun handleConfirmCode(input: ConfirmCode): EmailConfirmInput = submitCode(input.processId, input.code)
        .fold({ EmailConfirmInputWithProcess(it) }, ::failed)

    suspend fun handleConfirmCodeRetry(input: ConfirmCodeRetry): EmailConfirmInput =
        resend(input.processId).fold({ CodeResent }, ::failed)

    /** Sends the code to email instead. */
    suspend fun submit(email: String, input: SubmitEmailInput): EmailConfirmInput =
        repository.sendVerificationCode(SendVerificationCodeRequest(input.processId, email)).fold({ CodeResent }, ::failed)

    private fun failed(failure: Throwable) = ConfirmPasswordHandler(failure as? Failure ?: TechnicalFailure(failure.message))
}
