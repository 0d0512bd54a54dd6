/*
 * Gathers the outcomes that the email confirmation hands to its caller.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerState

/** The email confirmation's effects that reach outside its logic. */
object EmailConfirm {
    /**
     * The caller can match on this sealed interface without an else branch.
     */
    sealed interface External {
        data object Back : External
        data object EmailChanged : External
        data object ProcessSuccess : External
        data object ShowHelp : External
        /**
         * Carries the timer state the caller shows before a new code may be asked for.
         */
        data class ShowResendTimer(val timer: ResendTimerState) : External
        data class ProcessError(val process: Failure) : External
        data object ProcessStatus : External
    }
}
