package tb

/** The name a screen gives the store it sends its user's actions to. */
typealias EventSink = s_2
