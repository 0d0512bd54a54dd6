/*
 * Reports a failed code check as a ShowFailure effect that carries the action's failure. It goes
 * out through the reducer's effectHandler and returns null, so no state is shown.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Tells the user why the code could not be checked.
 */
internal class TechnicalFailureHandler(
    private val reducer: EmailConfirmReducer,
    private val action: EmailConfirm.Action.TechnicalFailure,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? {
        reducer.effectHandler.show(EmailConfirm.Effect.ShowFailure(action.failure))
        return null
    }
}
