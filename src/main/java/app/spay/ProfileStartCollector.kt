/*
 * While the profile owner is at least STARTED, this collects the flow into the event handler,
 * restarting collection each time it returns to STARTED.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ProfileStartCollector(
    lifecycleOwner: ProfileLifecycleOwner,
    flow: J7.B_2,
    eventHandler: ProfileLifecycleOwner
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, EventCollectSuspendLambda(flow, null, eventHandler, 2))
}
