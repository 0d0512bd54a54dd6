/*
 * Runs one email-confirmation step picked by caseId, casting deps and input to the types that step
 * needs. Code submission and retry go to EmailConfirmParams, and a password-handler failure is
 * pushed to the runtime events. A resend window becomes a retry effect or NoOp, and a pending
 * check is sorted by code length.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import app.navigation.AcceptTermsState
import events.RuntimeEvents
import ru.evtatia.sdk.auth.email.confirm.ConfirmPasswordHandler
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput
import ru.evtatia.sdk.auth.email.confirm.ShowFailure
import ru.evtatia.sdk.auth.email.confirm.CodeComplete
import ru.evtatia.sdk.auth.email.confirm.CodeIncomplete
import ru.evtatia.sdk.auth.email.confirm.ConfirmCode
import ru.evtatia.sdk.auth.email.confirm.ConfirmCodeRetry
import ru.evtatia.sdk.auth.email.confirm.NoOp
import ru.evtatia.sdk.auth.email.confirm.PendingCheck
import ru.evtatia.sdk.auth.email.confirm.ResendWindow
import ru.evtatia.sdk.auth.email.confirm.ShowRetryProcess

internal class ConfirmFlowLambda(
    private val caseId: Int,
    private val deps: AcceptTermsState,
    private val input: EmailConfirmInput
) {
    // Ids 5, 6 and 7 repeat the work of 0, 1 and 3.
    suspend operator fun invoke(): Any = when (caseId) {
        // A caseId paired with the wrong input type fails here with ClassCastException, as do
        // params that are not EmailConfirmParams.
        0 -> (deps.params as EmailConfirmParams).handleConfirmCode(input as ConfirmCode)
        1 -> (deps.params as EmailConfirmParams).handleConfirmCodeRetry(input as ConfirmCodeRetry)

        2 -> {
            (deps.events as RuntimeEvents).invoke(
                ShowFailure(
                    failure = (input as ConfirmPasswordHandler).failure
                )
            )
            // The events call's result is dropped, so this case yields Unit.
            Unit
        }

        3 -> checkLength(input as PendingCheck)
        4 -> {
            val params = deps.params as EmailConfirmParams
            val it = input as ResendWindow
            when {
                // Retry is offered only while expiresAt is strictly after now; equal times give
                // NoOp.
                it.expiresAt.isAfter(params.clock.now()) -> ShowRetryProcess(
                    it.processType,
                    it.processId
                )
                else -> NoOp
            }
        }

        5 -> (deps.params as EmailConfirmParams).handleConfirmCode(input as ConfirmCode)
        6 -> (deps.params as EmailConfirmParams).handleConfirmCodeRetry(input as ConfirmCodeRetry)
        else -> checkLength ( input as PendingCheck )
    }

    private fun checkLength (condition: PendingCheck) = with(condition) {
        // For codeLength 4, code 1234 or 12345 is complete and 123 is incomplete.
        if (code.length >= codeLength)
            CodeComplete(code, codeLength)
        else
            CodeIncomplete(code, codeLength)
    }
}
