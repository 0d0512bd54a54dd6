/*
 * Whenever the owner is at least STARTED, this collects the flow into the event handler;
 * collection is cancelled below STARTED and restarted on return.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PaymentStartCollector(
    lifecycleOwner: ActiveState,
    flow: J7.B_2,
    eventHandler: ActiveState
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FlowCollectSuspendLambda(flow, null, eventHandler, 0))
}
