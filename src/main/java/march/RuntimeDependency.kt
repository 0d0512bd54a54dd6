package march

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows states: the screen draws the latest one shown, and the next user action follows it.
 */
class RuntimeDependency(initial: Any, private val events: RuntimeEvents) {
    private val shown = MutableStateFlow(initial)
    val states: StateFlow<Any> = shown

    suspend fun show(state: Any): Any {
        shown.value = state
        return events.run()
    }
}
