package host

/** The host of a screen's notices, as the accept terms screen names it. */
typealias ViewHost = view.ViewHost
