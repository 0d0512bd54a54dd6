/*
 * Collects a flow state for a host only while that host is at least STARTED. repeatOnLifecycle
 * restarts the collecting body on each start, cancels it on stop, and suspends until the host is
 * destroyed.
 */
package app.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import state.FlowState

class SdkFlowLaunchCoroutine(
    val lifecycleOwner: SdkFlowHost,
    val state: FlowState,
    val listener: SdkFlowListener,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = FlowCollectCoroutine(state, null, listener, context)
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, body)
    }
}
