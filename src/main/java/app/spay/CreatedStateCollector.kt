/*
 * Coroutine body that runs SdkSuspendContinuation over the flow each time the lifecycle reaches
 * CREATED, and cancels it when the lifecycle falls below. With CREATED as the threshold,
 * collection goes on while the screen is stopped but not yet destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import flows.EventFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the collector while the owner is at least CREATED.
 */
class CreatedStateCollector(
    private val lifecycle: ConfigRequest,
    private val flow: EventFlow,
    completion: Continuation<*>?,
    private val callback: ConfigRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = Lifecycle.State.CREATED
        lifecycle.repeatOnLifecycle(
            state,
            SdkSuspendContinuation(flow, null, callback, 0)
        )
    }
}
