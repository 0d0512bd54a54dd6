/*
 * Finishes the confirm step by emitting ShowNextStep through runtimeEvents. The event carries the
 * process taken from the input and the offers flag read from the holder at call time.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import deps.Dependencies
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmLoading
import ru.evtatia.sdk.auth.email.confirm.ShowNextStep
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInputWithProcess

internal class SendConfirmCodeSuspend(
    private val dependencies: Dependencies,
    private val input: EmailConfirmInput,
    private val emailHolder: EmailConfirmLoading
) {
    suspend operator fun invoke() {
        // The input must be an EmailConfirmInputWithProcess, or this cast throws.
        val process = (input as EmailConfirmInputWithProcess).process
        val offersIsChecked = emailHolder.offersIsChecked
        dependencies.runtimeEvents(
            ShowNextStep(process, offersIsChecked)
        )
    }
}
