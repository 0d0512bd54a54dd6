/*
 * Coroutine body that hands the flow, the screen and an Android context to
 * ContextSdkSuspendContinuation inside repeatOnLifecycle, which does the collecting. The collector
 * starts each time the lifecycle reaches STARTED and is cancelled when it drops below.
 */
package app.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import flows.EventFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the context-aware collector while the owner is at least STARTED.
 */
class ContextStateCollector(
    private val lifecycle: ContextScreen,
    private val flow: EventFlow,
    completion: Continuation<*>?,
    private val paymentContext: ContextScreen,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = Lifecycle.State.STARTED
        val context = context
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so invoke returns only
        // then.
        lifecycle.repeatOnLifecycle(
            state,
            ContextSdkSuspendContinuation(flow, null, paymentContext, context)
        )
    }
}
