package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Sends the code typed in the Content state for checking.
 */
internal class ConfirmCodeRequest(
    private val reducer: EmailConfirmReducer,
    private val state: EmailConfirm.State.Content,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? = reducer.interactor.confirm(state.processId, state.confirmCode, state.session.codeLength)
}
