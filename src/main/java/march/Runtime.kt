package march

import args.ActionArgument
import args.WrappedActionArgument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs a reducer: starts each command of a step, feeds the action a wrapped command answers back
 * into the reducer, one step at a time, and keeps the current state. A bare command runs for its
 * side effect, as an ActionArgument does.
 */
class Runtime<S : Any, A : Any>(
    private val scope: CoroutineScope,
    initial: RuntimeResult<S, A>,
    private val reducer: (S, A) -> RuntimeResult<S, A>
) {
    private val lock = Mutex()

    var state: S = initial.state
        private set

    private val shownStates = MutableStateFlow(initial.state)

    /** The state after each step, for a screen that draws it. */
    val states: StateFlow<S> = shownStates

    init {
        start(initial.commands)
    }

    private fun start(commands: List<Any>) {
        for (argument in commands) {
            // Undispatched: each command starts in order, so the states and effects it shows go out in the order of the steps
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                when (argument) {
                    is WrappedActionArgument -> run(argument.command)?.takeIf { it != Unit }?.let { reduce(it) }
                    is ActionArgument -> argument.command?.let { run(it) }
                    else -> run(argument)
                }
            }
        }
    }

    // A command is a march.Command or a suspend lambda, such as the compiled SuspendLambda classes
    @Suppress("UNCHECKED_CAST")
    private suspend fun run(command: Any): Any? = when (command) {
        is Command -> command.run()
        else -> (command as suspend () -> Any?)()
    }

    /** Reduces an action that the user sent. */
    suspend fun dispatch(action: A) = reduce(action)

    @Suppress("UNCHECKED_CAST")
    private suspend fun reduce(action: Any) {
        val result = lock.withLock {
            reducer(state, action as A).also {
                state = it.state
                shownStates.value = it.state
            }
        }
        start(result.commands)
    }
}
