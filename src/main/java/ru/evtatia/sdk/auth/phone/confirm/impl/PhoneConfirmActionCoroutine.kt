/*
 * Carries out one phone-confirmation step chosen by an integer case. Cases 0 to 2 pass the action
 * to the business logic, and cases 3 to 5 turn a failure or success result into a ShowError or
 * ShowSuccess event. Any other case turns the code typed so far into the next action. Each case
 * casts the action to one fixed type, so pairing a case with the wrong type throws
 * ClassCastException.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import dependency.RuntimeDependency
import ru.evtatia.sdk.auth.email.confirm.impl.ConfirmBusinessLogic
import ru.evtatia.sdk.auth.phone.confirm.Action
import ru.evtatia.sdk.auth.phone.confirm.CodeExpired
import ru.evtatia.sdk.auth.phone.confirm.ConfirmCode
import ru.evtatia.sdk.auth.phone.confirm.ConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.ConfirmSucceeded
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmAction
import ru.evtatia.sdk.auth.phone.confirm.RequestCode
import ru.evtatia.sdk.auth.phone.confirm.RestartFailed
import ru.evtatia.sdk.auth.phone.confirm.RestartProcess
import ru.evtatia.sdk.auth.phone.confirm.ShowError
import ru.evtatia.sdk.auth.phone.confirm.ShowSuccess
import ru.evtatia.sdk.auth.phone.confirm.UpdateCode
import runtime.RuntimeEvents

/**
 * The caller must pair each case with its matching Action subtype, because nothing here checks
 * them against each other.
 */
class PhoneConfirmActionCoroutine(val scope: RuntimeDependency, val action: Action, val `case`: Int) {
    suspend operator fun invoke(): Any? {
        when (`case`) {
            0 -> return (scope.logic as ConfirmBusinessLogic).confirm(
                action as ConfirmCode
            )
            1 -> return (scope.logic as ConfirmBusinessLogic).requestCode(
                action as RequestCode
            )
            2 -> return (scope.logic as ConfirmBusinessLogic).restartProcess(
                action as RestartProcess
            )
            // Cases 3 and 5 emit the same ShowError event, one for a failed confirm and one for a
            // failed restart, each carrying its own code.
            3 -> (scope.events as RuntimeEvents).invoke(
                ShowError(
                    code = (action as ConfirmFailed).code
                )
            )
            4 -> (scope.events as RuntimeEvents).invoke(
                ShowSuccess(
                    code = (action as ConfirmSucceeded).code
                )
            )
            5 -> (scope.events as RuntimeEvents).invoke(
                ShowError(
                    code = (action as RestartFailed).code
                )
            )
            else -> {
                val logic = scope.logic as ConfirmBusinessLogic
                val entered = action as PhoneConfirmAction
                // a complete code is confirmed unless it has already expired
                return when {
                    // Example: with codeLength 6, the code "1234" gives UpdateCode("1234"), while
                    // "123456" moves on to the expiry check; codes longer than codeLength count as
                    // complete too.
                    entered.code.length >= entered.codeLength -> when {
                        // isAfter is strict, so a code whose expiresAt equals the clock's current
                        // time is treated as expired.
                        entered.expiresAt.isAfter(logic.clock.now()) ->
                            ConfirmCode(
                                code = entered.code,
                                requestId = entered.requestId,
                                processId = entered.processId
                            )
                        else -> CodeExpired
                    }
                    else -> UpdateCode(value = entered.code)
                }
            }
        }
        // Only the event cases 3 to 5 reach this line, so they return Unit instead of a next
        // action.
        return kotlin.Unit
    }
}
