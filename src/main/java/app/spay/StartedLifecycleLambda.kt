/*
 * Runs a StartedLambdaCollector over the flow, with the RefundRequest as sink, each time the
 * RefundRequest reaches STARTED; repeatOnLifecycle cancels it whenever the state falls below
 * STARTED.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class StartedLifecycleLambda(
    private val lifecycleOwner: RefundRequest,
    private val flow: M9.m0_2,
    private val sink: RefundRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StartedLambdaCollector(flow, null, sink, 20)
        )
    }
}
