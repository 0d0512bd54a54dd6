package a8

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Calls entry, a call in compiled form, with this call's continuation: its state holder hands the
 * outcome back boxed in o_2 once it resumes, or entry answers it at once.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> compiled(entry: (Continuation<Any?>) -> Any?): Result<T> =
    suspendCoroutineUninterceptedOrReturn(entry).let { (if (it is o_2<*>) it.value else it) as Result<T> }
