/*
 * Runs as a coroutine body that starts the redirect flow for the given activity, ignoring the
 * scope it is handed.
 */
package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import spay.sdk.RedirectActivity

/** Opens the sheet over the activity. */
class LaunchCoroutine(
    val completion: Continuation<Unit>?,
    val activity: RedirectActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RedirectFlowCoroutine(0, activity).invoke(true)
    }
}
