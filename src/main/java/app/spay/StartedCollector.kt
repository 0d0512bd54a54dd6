/*
 * Runs a StartedBlock over flow and view each time owner reaches STARTED, suspending until owner
 * is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

object StartedCollector {
    suspend fun collect(owner: ActionViewBinding, flow: J7.B_2, view: ActionViewBinding) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, StartedBlock(flow, null, view, 3))
    }
}
