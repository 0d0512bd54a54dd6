/*
 * When invoked, builds a next-step event from the current state's process and the entered
 * confirmation code and sends it through the terms state's runtime events.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmLoading
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmState2
import ru.evtatia.sdk.auth.email.confirm.ShowNextStep
import runtime.RuntimeEvents

// Sends the next step built from the current process and the entered code
class EmailConfirmSubmitLambda(
    private val termsState: AcceptTermsState,
    private val currentState: EmailConfirmState2,
    private val input: EmailConfirmInput
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Both values are read at invoke time, not construction; currentState must then be
        // EmailConfirmLoading, or the cast throws and nothing is sent.
        val nextStep = ShowNextStep((currentState as EmailConfirmLoading).process, input.confirmationCode)
        (termsState.events as RuntimeEvents).invoke(nextStep)
    }
}
