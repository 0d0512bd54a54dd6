package L9

/** Sends element to the channel, waiting for room (Channel.send). */
suspend fun l_2.j(element: Any?) = send(element)
