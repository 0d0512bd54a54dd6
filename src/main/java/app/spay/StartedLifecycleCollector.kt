/*
 * While the phone number fragment is at least STARTED, runs a StartedLambdaCollector over the
 * shared flow with the fragment as sink; repeatOnLifecycle cancels it below STARTED, restarts it
 * on each new start and returns only once the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

internal class StartedLifecycleCollector(
    private val lifecycleOwner: PhoneNumberFragment,
    private val flow: SharedFlow<*>,
    private val sink: PhoneNumberFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StartedLambdaCollector(flow, null, sink, 28)
        )
    }
}
