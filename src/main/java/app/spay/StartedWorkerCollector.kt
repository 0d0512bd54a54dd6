/*
 * Same logic as collectStarted: runs collection while the owner is STARTED and cancels it when the
 * owner drops below STARTED.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.collectStartedWorker(
    lifecycleOwner: LifecycleOwner,
    invoke: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collect { value -> invoke(value) }
    }
}
