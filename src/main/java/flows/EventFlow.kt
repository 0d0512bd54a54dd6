package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A screen's view of a state flow. Kind 1 passes on only the values that are set, so a screen
 * that observes a flow starting at null waits for the first real value.
 */
class EventFlow(
    val upstream: Flow<Any?>,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            if (kind != 1 || value != null) collector.emit(value)
        }
    }
}
