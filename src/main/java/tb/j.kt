package tb

import kotlin.coroutines.Continuation

/** Shows a store's one-off effect on its effects port. completion is always null. */
class j(val effects: p, completion: Continuation<Any?>?) : suspend (Any?) -> Any?, runtime.RuntimeEvents {
    override suspend fun invoke(effect: Any?): Any? = effects.channel.send(effect)
}
