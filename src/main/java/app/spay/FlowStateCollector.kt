/*
 * Runs SuccessFragment.viewStateFactory on a source only while the owner is at least STARTED,
 * restarting it on each start; collect() suspends until the owner is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class FlowStateCollector(
    private val owner: SuccessFragment,
    private val source: M9.m0_2<*>,
    private val target: SuccessFragment,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            target.viewStateFactory(source = source)
        }
    }
}
