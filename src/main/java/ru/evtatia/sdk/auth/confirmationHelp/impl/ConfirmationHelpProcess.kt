package ru.evtatia.sdk.auth.confirmationHelp.impl

import args.ActionArgument
import march.Command
import march.RuntimeResult

/**
 * The logic of the help store and of the other screens whose state never changes (kind tells them
 * apart; they behave alike): each action the user sends is shown as an effect, for the screen to
 * carry out. config would feed an action back; these screens need none.
 */
class ConfirmationHelpProcess(val events: tb.j, val config: tb.d_2, val kind: Int) : o8.m_2 {
    override fun invoke(state: Any?, action: Any?): Any? =
        RuntimeResult<Any?, Any?>(listOf(ActionArgument(Command { events(action) })), state)
}

/** ConfirmationHelpProcess under the name the screens built by NotFoundStateMapper give it. */
typealias ConfirmationHelpHandler = ConfirmationHelpProcess
