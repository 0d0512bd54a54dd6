package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Starts a new session for the process of the Error state that was left.
 */
internal class PaymentRequestError(
    private val reducer: EmailConfirmReducer,
    private val state: EmailConfirm.State.Error,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? = reducer.interactor.send(state.processId)
}
