package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.UserProfileResponseBody

/** Hands each answer of the profile's flow to its screen; kind 2 is the profile, the one collected this way. */
class EventCollectSuspendLambda(
    val flow: J7.B_2,
    val completion: Continuation<Unit>?,
    val eventHandler: ProfileLifecycleOwner,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        flow.collect { eventHandler.show(it as ContentResponse<UserProfileResponseBody>) }
    }
}
