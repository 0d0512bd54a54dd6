/*
 * Suspends while a LaunchCardsAction runs each time the fragment reaches STARTED. It cancels the
 * action when the fragment falls below STARTED and returns only once the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.lifecycleLaunchSuspend(lifecycleOwner: CardsFragment, interactor: J7.B_2, config: CardListRequest, callback: CardsFragment) {
    lifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.STARTED,
        block = LaunchCardsAction(interactor, null, callback, config),
    )
}
