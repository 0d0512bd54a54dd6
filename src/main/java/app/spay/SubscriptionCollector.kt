/*
 * Same pattern with SubscriptionBlock: the block restarts on each STARTED, is cancelled below it,
 * and suspends until destruction.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

object SubscriptionCollector {
    suspend fun collect(owner: SubscriptionRequest, flow: J7.B_2, target: SubscriptionRequest) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, SubscriptionBlock(flow, null, target, 11))
    }
}
