package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Keeps the digits of the changed code, at most the session's code length, and allows
 * confirming once it is complete.
 */
internal class CreatePasswordComponentsKt(
    private val reducer: EmailConfirmReducer,
    private val action: EmailConfirm.Action.CodeChanged,
    private val state: EmailConfirm.State.Error,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? {
        val code = action.text.filter { it.isDigit() }.take(state.session.codeLength)
        return EmailConfirm.Action.UpdateCode(code, code.length == state.session.codeLength)
    }
}
