package ru.evtatia.sdk.two_fa.confirmationHelp.impl

import args.ActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/**
 * A store (EmailConfirmScreens.createViewModel) that starts by showing initialState's state and
 * runs the logic createLoadAction makes from the store's context.
 */
internal fun EmailConfirmScreens.createFlowStore(
    moduleName: String,
    initialState: () -> Any,
    createLoadAction: (tb.t_2) -> o8.m_2,
): tb.s_2 = createViewModel(
    moduleName,
    object : o8.j {
        override fun invoke(context: Any?): Any? {
            val state = initialState()
            val show = ActionArgument(Command { (context as tb.t_2).dependency(state) })
            return RuntimeResult<Any, Any>(listOf(show), state)
        }
    },
    object : o8.j {
        override fun invoke(context: Any?): Any? = createLoadAction(context as tb.t_2)
    }
)
