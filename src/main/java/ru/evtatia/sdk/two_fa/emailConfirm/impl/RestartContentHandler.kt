package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Starts a new session for the process of the Content state that was left.
 */
internal class RestartContentHandler(
    private val reducer: EmailConfirmReducer,
    private val state: EmailConfirm.State.Content,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? = reducer.interactor.send(state.processId)
}
