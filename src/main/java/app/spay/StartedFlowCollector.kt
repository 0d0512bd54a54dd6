/*
 * Collects the flow only while the owner is at least STARTED, restarting collection each time it
 * starts again, and suspends until the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.collectStarted(
    lifecycleOwner: LifecycleOwner,
    invoke: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collect { value -> invoke(value) }
    }
}
