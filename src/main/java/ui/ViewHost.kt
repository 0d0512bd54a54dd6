package ui

/** The host of a screen's notices, as the nickname screen names it. */
typealias ViewHost = view.ViewHost
