/*
 * Runs an ObserveBlock over flow and target whenever the receiver's lifecycle reaches STARTED,
 * cancelling it below that.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import flows.EventFlow

suspend fun <E> EventSourceOrigin<E>.observeLifecycleContinuation(
    flow: EventFlow,
    target: EventSourceOrigin<E>,
) {
    repeatOnLifecycle(
        state = Lifecycle.State.STARTED, block = ObserveBlock(flow, null, target, 12)
    )
}
