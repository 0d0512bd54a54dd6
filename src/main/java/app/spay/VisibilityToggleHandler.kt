package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import spay.sdk.RedirectActivity
import stateflow.ReadOnlyStateFlow

/** Runs each value of flow in the activity by [RedirectFlowCoroutine] of kind: 0 shows or hides the sheet, 1 redirects. */
class VisibilityToggleHandler(
    val flow: ReadOnlyStateFlow,
    val completion: Continuation<Unit>?,
    val activity: RedirectActivity,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value -> if (value != null) RedirectFlowCoroutine(kind, activity).invoke(value) }
    }
}
