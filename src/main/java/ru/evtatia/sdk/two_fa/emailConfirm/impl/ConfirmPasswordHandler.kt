package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Keeps the digits of the changed code, at most the session's code length, and allows
 * confirming once it is complete.
 */
internal class ConfirmPasswordHandler(
    reducer: EmailConfirmReducer,
    private val action: EmailConfirm.Action.CodeChanged,
    private val state: EmailConfirm.State.Content,
    continuation: Continuation<Unit>?
) : Command {
    override suspend fun run(): Any? = updateCode(action, state.session)
}

internal fun updateCode(action: EmailConfirm.Action.CodeChanged, session: Session): EmailConfirm.Action {
    val code = action.text.filter { it.isDigit() }.take(session.codeLength)
    return EmailConfirm.Action.UpdateCode(code, code.length == session.codeLength)
}
