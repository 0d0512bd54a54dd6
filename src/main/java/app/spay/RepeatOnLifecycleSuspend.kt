/*
 * Suspends while a ShowDetailsAction runs each time the owner reaches STARTED. It cancels the
 * action when the owner falls below STARTED and returns once the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.repeatOnLifecycleSuspend(lifecycleOwner: SpasiboDisplayState, interactor: M9.m0_2, spasiboDisplayState: SpasiboDisplayState) {
    lifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.STARTED,
        block = ShowDetailsAction(interactor, null, spasiboDisplayState, 6),
    )
}
