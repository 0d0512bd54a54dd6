package tb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Shows a store's state: on dispatcher, hands it to handler (which publishes it for the screen).
 * completion is the slot the compiled form passes its continuation in; it is always null.
 */
class f_2(
    val dispatcher: CoroutineDispatcher,
    val actions: p,
    val handler: o8.j,
    completion: Continuation<Any?>?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(state: Any?): Any? = withContext(dispatcher) { handler(state) }
}
