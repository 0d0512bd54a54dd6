/*
 * Ties a redirect activity's visibility handling to its lifecycle. Collect suspends until the
 * activity is destroyed, running a VisibilityToggleHandler over the state flow whenever the
 * activity is at least STARTED and cancelling it on stop.
 */
package app.spay

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.RedirectActivity

class RedirectCollector(
    lifecycle: AppCompatActivity,
    flow: StateFlow<Any?>,
    activity: RedirectActivity
) {
    val lifecycle: AppCompatActivity = lifecycle
    val flow: StateFlow<Any?> = flow
    val activity: RedirectActivity = activity

    suspend fun collect() =
        lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            VisibilityToggleHandler(flow, null, activity, 1)
        )
}
