/*
 * Binds an action dispatcher to a payment status request's lifecycle. Collect suspends, running a
 * continuation over the dispatcher while the lifecycle is STARTED and cancelling it below that.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import stateflow.ActionDispatcher

class StateCollector(
    lifecycle: PaymentStatusRequest,
    stateFlow: ActionDispatcher,
    sink: PaymentStatusRequest
) {
    val lifecycle: PaymentStatusRequest = lifecycle
    val stateFlow: ActionDispatcher = stateFlow
    val sink: PaymentStatusRequest = sink

    suspend fun collect() = lifecycle
        .repeatOnLifecycle(Lifecycle.State.STARTED, SdkSuspendContinuation(stateFlow, null, sink, 27))
}
