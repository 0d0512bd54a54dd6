package L9

/** The receiving side of a channel (ReceiveChannel). */
typealias w_2 = kotlinx.coroutines.channels.ReceiveChannel<Any?>

/** The host of a screen's notices. */
typealias ViewHost = view.ViewHost
