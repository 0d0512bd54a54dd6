package tb

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One of a store's ports: the channel what goes through it travels on, and the role it plays
 * (tb.l_2). Each element is taken by one collector.
 */
class p(val channel: Channel<Any?>, val role: l_2) : Flow<Any?> by channel.receiveAsFlow()
