package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.ArgumentHolder
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Shows the step's new state; the user's next action follows it.
 */
internal class SessionStartFailHandler(
    private val reducer: EmailConfirmReducer,
    private val holder: ArgumentHolder<EmailConfirm.State>,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? = reducer.effectHandlerA.show(holder.value)
}
