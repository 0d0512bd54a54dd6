package L9

/** A channel (Channel). */
typealias l_2 = kotlinx.coroutines.channels.Channel<Any?>

/** The receiving side of a channel (ReceiveChannel). */
typealias w_2 = kotlinx.coroutines.channels.ReceiveChannel<Any?>

/** The host of a screen's notices. */
typealias ViewHost = view.ViewHost
