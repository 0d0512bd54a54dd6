/*
 * Sends the success effect through the reducer's effect handler and yields no follow-up action, so
 * no further state change comes after it.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Ends the confirmation with success.
 */
internal class ConfirmSuccessHandler(
    private val reducer: EmailConfirmReducer,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? {
        reducer.effectHandler.show(EmailConfirm.Effect.FinishWithSuccess)
        return null
    }
}
