package app.spay

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.RedirectActivity
import stateflow.ReadOnlyStateFlow

class RedirectCollector(
    lifecycle: AppCompatActivity,
    flow: ReadOnlyStateFlow,
    activity: RedirectActivity
) {
    val lifecycle: AppCompatActivity = lifecycle
    val flow: ReadOnlyStateFlow = flow
    val activity: RedirectActivity = activity

    /**
     * Re-runs the visibility handler each time the activity reaches STARTED, and cancels it when
     * the activity drops below that state.
     */
    suspend fun collect() =
        lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            VisibilityToggleHandler(flow, null, activity, 1)
        )
}
