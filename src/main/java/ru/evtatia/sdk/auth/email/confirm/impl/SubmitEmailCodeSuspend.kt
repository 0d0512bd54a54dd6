/*
 * Submits the entered code by reading the current email from the holder and passing it, with the
 * input, to emailConfirmParams.submit. The input must be a SubmitEmailInput or the cast throws,
 * and that call's result is returned untyped.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import deps.Dependencies
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmRetry
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput
import ru.evtatia.sdk.auth.email.confirm.SubmitEmailInput

internal class SubmitEmailCodeSuspend(
    private val dependencies: Dependencies,
    private val emailHolder: EmailConfirmRetry,
    private val input: EmailConfirmInput
) {
    suspend operator fun invoke(): Any {
        val email = emailHolder.email
        return dependencies.emailConfirmParams.submit(
            email,
            (input as SubmitEmailInput)
        )
    }
}
