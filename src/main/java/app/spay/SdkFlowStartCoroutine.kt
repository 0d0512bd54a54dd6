/*
 * Runs a screen coroutine over the repository on the primary screen's lifecycle, restarting it
 * each time that screen reaches STARTED and cancelling it on stop, with the secondary screen
 * handed to the body.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import state.FlowState

class SdkFlowStartCoroutine(
    val primaryHolder: FlowScreen,
    val repository: FlowState,
    val secondaryHolder: FlowScreen,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = ScreenCoroutine(repository, null, secondaryHolder, 2)
        primaryHolder.repeatOnLifecycle(Lifecycle.State.STARTED, body)
    }
}
