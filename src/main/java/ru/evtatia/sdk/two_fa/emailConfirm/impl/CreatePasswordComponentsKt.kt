/*
 * Cleans a changed code while the screen is in the Error state, bounded by that state's session
 * code length.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.Continuation
import march.Command
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Does for the Error state what ConfirmPasswordHandler does for Content.
 */
internal class CreatePasswordComponentsKt(
    reducer: EmailConfirmReducer,
    private val action: EmailConfirm.Action.CodeChanged,
    private val state: EmailConfirm.State.Error,
    continuation: Continuation<Unit>?
) : Command {
    /**
     * For example, text "12a345" with codeLength 4 keeps "1234" and enables confirming, while "12"
     * stays "12" with confirming disabled.
     */
    override suspend fun run(): Any? = updateCode(action, state.session)
}
