package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Opens the confirmation help.
 */
internal class ConfirmAction(
    private val reducer: EmailConfirmReducer,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? {
        reducer.effectHandler.show(EmailConfirm.Effect.NavigateToHelp)
        return null
    }
}
