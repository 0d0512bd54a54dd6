package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.RedirectActivity

/** Runs each value of flow in the activity by [RedirectFlowCoroutine] of kind: 0 shows or hides the sheet, 1 redirects. */
class VisibilityToggleHandler(
    val flow: StateFlow<Any?>,
    val completion: Continuation<Unit>?,
    val activity: RedirectActivity,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value -> if (value != null) RedirectFlowCoroutine(kind, activity).invoke(value) }
    }
}
