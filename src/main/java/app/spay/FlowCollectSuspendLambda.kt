/*
 * Collects the given EventFlow, handing each item to an ActiveStateAction built around
 * offerButton, with the action kind derived from caseIndex.
 */
package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import streams.EventFlow

class FlowCollectSuspendLambda(
    private val channel: EventFlow,
    completion: Continuation<*>?,
    private val offerButton: ActiveState,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        channel.collect(
            ActiveStateAction(
                offerButton,
                // each mode collects with the next action kind, the last one wraps to 0
                when(caseIndex) {
                    // For example caseIndex 2 gives kind 3, while 3, 7 or -1 all fall to the else
                    // branch and give 0.
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
            )
        );
    }
}
