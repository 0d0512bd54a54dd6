package ru.evtatia.sdk.auth.password.finish.impl

import args.ActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.password.finish.PasswordFinishAction
import ru.evtatia.sdk.auth.password.finish.PasswordFinishCloseAction
import tb.t_2

/** The password finish's logic: the state stays; closing reaches the screen as an effect. */
internal class PasswordFinishLogic(private val context: t_2) : o8.m_2 {
    override fun invoke(state: Any?, action: Any?): Any? = RuntimeResult<PasswordFinishAction, Any>(
        if (action == PasswordFinishCloseAction) listOf(ActionArgument(Command { context.events(action) })) else emptyList(),
        state as PasswordFinishAction
    )
}
