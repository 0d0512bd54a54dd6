package state

import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentState
import ru.evtatia.sdk.auth.utils.UiHelpers
import runtime.RuntimeContext
import runtime.RuntimeResult
import runtime.StateBuilder

/** Makes the initial state of a screen's store from its context, by kind (24: the terms' acceptance). */
class InitialStateProvider(val kind: Int) : o8.j {
    override fun invoke(context: Any?): Any? = when (kind) {
        24 -> {
            val builder = StateBuilder(ContentState(false))
            UiHelpers.launch(builder, AcceptTermsSuspendLambda(context as RuntimeContext, builder, null, 24))
            RuntimeResult(builder.commands, builder.state)
        }
        else -> throw IllegalStateException("No initial state of kind $kind in this build")
    }
}
