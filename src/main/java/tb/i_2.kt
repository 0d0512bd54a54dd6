package tb

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import march.Runtime

/**
 * A store's life: runs the initial commands in the first of scopes, then reduces each action that
 * reaches the actions port with logic, one at a time. completion is always null.
 */
class i_2(
    val initial: r_2,
    val scopes: Triple<CoroutineScope, CoroutineScope, CoroutineScope>,
    val actions: p,
    val logic: o8.m_2,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val runtime = Runtime(scopes.first, initial as march.RuntimeResult<Any, Any>) { state, action ->
            logic(state, action) as march.RuntimeResult<Any, Any>
        }
        for (action in actions.channel) runtime.dispatch(action ?: continue)
    }
}
