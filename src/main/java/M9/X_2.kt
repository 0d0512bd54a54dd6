package M9

import kotlinx.coroutines.flow.StateFlow

/** A read-only view of a state flow, as compiled code names it: [a] is the flow it shows. */
class X_2(@JvmField val a: StateFlow<*>)
