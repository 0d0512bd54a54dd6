package march

import kotlinx.coroutines.channels.Channel

/**
 * The actions a screen sends, in order; as a command it waits for the next one.
 */
class RuntimeEvents : Command, EventSink {
    private val actions = Channel<Any>(Channel.UNLIMITED)

    override fun send(action: Any) {
        actions.trySend(action)
    }

    override suspend fun run(): Any = actions.receive()
}
