package L9

/** The host of a screen's notices. */
typealias ViewHost = view.ViewHost
