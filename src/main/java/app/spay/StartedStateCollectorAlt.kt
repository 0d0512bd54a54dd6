/*
 * Same STARTED-bounded pattern for AltScreen: AltSdkSuspendContinuation is launched on each start
 * and cancelled on each stop, so events are collected only while the screen is at least started.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import flows.EventFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the collector while the owner is at least STARTED.
 */
class StartedStateCollectorAlt(
    private val lifecycle: AltScreen,
    private val flow: EventFlow,
    completion: Continuation<*>?,
    private val callback: AltScreen
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = Lifecycle.State.STARTED
        lifecycle.repeatOnLifecycle(
            state,
            AltSdkSuspendContinuation(flow, null, callback, 0)
        )
    }
}
