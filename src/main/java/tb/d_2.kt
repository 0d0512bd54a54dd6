package tb

import kotlin.coroutines.Continuation

/** Hands a store an action through its actions port, as the user does. completion is always null. */
class d_2(val actions: p, completion: Continuation<Any?>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(action: Any?): Any? = actions.channel.send(action)
}
