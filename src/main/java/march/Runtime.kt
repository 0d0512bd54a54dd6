package march

import args.ActionArgument
import args.WrappedActionArgument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs a reducer: starts each command of a step, feeds the action a wrapped command answers back
 * into the reducer, one step at a time, and keeps the current state.
 */
class Runtime<S : Any, A : Any>(
    private val scope: CoroutineScope,
    initial: RuntimeResult<S, A>,
    private val reducer: (S, A) -> RuntimeResult<S, A>
) {
    private val lock = Mutex()

    var state: S = initial.state
        private set

    init {
        start(initial.commands)
    }

    private fun start(commands: List<Any>) {
        for (argument in commands) {
            scope.launch {
                when (argument) {
                    is WrappedActionArgument -> argument.command.run()?.let { reduce(it) }
                    is ActionArgument -> argument.command?.run()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun reduce(action: Any) {
        val result = lock.withLock {
            reducer(state, action as A).also { state = it.state }
        }
        start(result.commands)
    }
}
