package mvi

/** A screen's store, as the navigation destinations take it from the view model store. */
typealias EventSink = tb.s_2
