package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A screen's view of a typed state flow; like [EventFlow], kind 1 passes on only the values that are set. */
class WrappedFlow<T>(
    val upstream: Flow<T?>,
    val kind: Int,
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            if (kind != 1 || value != null) collector.emit(value as T)
        }
    }
}
