/*
 * Holds a lifecycle owner, an event flow and a sink. Collect suspends, starting the continuation
 * over the flow each time the lifecycle reaches STARTED and cancelling it when the lifecycle drops
 * below.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.EventFlow

class LifecycleCollector(
    lifecycle: TokenRequest,
    flow: EventFlow,
    sink: TokenRequest
) {
    val lifecycle: TokenRequest = lifecycle
    val flow: EventFlow = flow
    val sink: TokenRequest = sink

    suspend fun collect() = lifecycle
        .repeatOnLifecycle(Lifecycle.State.STARTED, SdkSuspendContinuation(flow, null, sink, 21))
}
