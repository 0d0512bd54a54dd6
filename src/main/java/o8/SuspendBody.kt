package o8

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A one-argument suspend lambda in the compiled form the screens take (an o8.m_2 invoked with its
 * argument and a continuation), whose body is written as a suspend function.
 */
abstract class SuspendBody : m_2 {
    abstract suspend fun body(value: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, completion: Any?): Any? =
        (suspend { body(value) }).startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
}

/** Calls lambda, a one-argument suspend lambda in compiled form, with value. */
@Suppress("UNCHECKED_CAST")
suspend fun callSuspend(lambda: Any, value: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { (lambda as (Any?, Any?) -> Any?)(value, it) }
