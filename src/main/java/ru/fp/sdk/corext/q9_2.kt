package ru.fp.sdk.corext

import app.auth.di.AuthComponentHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The component holder's coroutine bodies, chosen by kind: 0 hands each event of the controller to
 * handleEvent.
 */
class q9_2(
    val holder: AuthComponentHolder,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AuthComponentHolder.getController(holder).events.collect {
            AuthComponentHolder.handleEvent(holder, it)
        }
    }
}
