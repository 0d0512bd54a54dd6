/*
 * Sends each action to showDetailsAction while the screen is at least STARTED. Collection stops on
 * stop and starts again on the next start.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun ActionScreen.startedCollectorCoroutine(actions: Flow<*>, viewActions: ViewActions) {
  repeatOnLifecycle(Lifecycle.State.STARTED) {
      actions.collect { action ->
        viewActions.showDetailsAction(action)
      }
  }
}
