package tb

import kotlin.coroutines.Continuation

/**
 * What a store's initial state and logic are made with: dependency shows a state, events shows an
 * effect, and config hands the store an action as if the user sent it. handler is dependency as
 * the compiled suspend lambdas call it.
 */
class t_2(val dependency: f_2, val events: j, val config: d_2) {
    @Suppress("UNCHECKED_CAST")
    val handler: Function2<Any?, Continuation<Any?>, Any?>
        get() = dependency as Function2<Any?, Continuation<Any?>, Any?>
}
