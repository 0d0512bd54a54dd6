/*
 * Forwards each state value to the collector while the screen is at least STARTED. On stop,
 * collection is cancelled, and on restart it resumes with the current value.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

public suspend fun SpayScreen.repeatOnStartedCoroutine(state: StateFlow<*>, collector: StateCollector) {
  repeatOnLifecycle(Lifecycle.State.STARTED) {
      state.collect { value ->
        collector.onStateChanged(value)
      }
  }
}
