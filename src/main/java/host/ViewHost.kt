package host

/** The host of a screen's notices. */
typealias ViewHost = view.ViewHost
