/*
 * Queues one-off effects in an unlimited channel, so showing one never suspends for lack of room;
 * each effect reaches one collector, in order.
 */
package march

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Shows one-off effects, each to one collector.
 */
class RuntimeConfig : runtime.RuntimeEvents {
    private val channel = Channel<Any>(Channel.UNLIMITED)
    val effects: Flow<Any> = channel.receiveAsFlow()

    suspend fun show(effect: Any) {
        channel.send(effect)
    }

    /**
     * A null effect throws IllegalArgumentException.
     */
    override suspend operator fun invoke(effect: Any?): Any? = show(requireNotNull(effect))
}
