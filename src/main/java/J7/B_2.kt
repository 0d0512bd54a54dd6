package J7

/** A screen's view of a state flow, as compiled code names it. */
typealias B_2 = flows.EventFlow
