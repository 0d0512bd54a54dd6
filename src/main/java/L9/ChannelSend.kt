package L9

import kotlinx.coroutines.channels.Channel

/** Sends element to the channel, waiting for room (Channel.send). */
suspend fun Channel<Any?>.j(element: Any?) = send(element)
