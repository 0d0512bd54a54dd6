package tb

/** A store's initial state with the commands that start it. */
typealias r_2 = march.RuntimeResult<*, *>
