/*
 * Coroutine body that launches StartedSdkSuspendContinuation over the flow whenever the screen's
 * lifecycle reaches STARTED and cancels it on stop. It restarts on the next start, and invoke
 * stays suspended inside repeatOnLifecycle until destruction.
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
class StartedStateCollector(
    private val lifecycle: StartedScreen,
    private val flow: EventFlow,
    completion: Continuation<*>?,
    private val callback: StartedScreen
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = Lifecycle.State.STARTED
        lifecycle.repeatOnLifecycle(
            state,
            StartedSdkSuspendContinuation(flow, null, callback, 1)
        )
    }
}
