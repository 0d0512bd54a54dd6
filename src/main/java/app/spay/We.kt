package app.spay

import app.auth.di.AuthComponentHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * The component holder's request task (kind 21): one at a time, it waits out the minimal interval
 * since the last request and then marks the new request's time.
 */
class We(
    val holder: AuthComponentHolder,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AuthComponentHolder.getMutex(holder).withLock {
            AuthComponentHolder.awaitThrottle(holder)
            AuthComponentHolder.getLastRequestTime(holder).value = System.currentTimeMillis()
        }
    }
}
