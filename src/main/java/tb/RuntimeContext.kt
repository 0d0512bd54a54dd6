package tb

/** The name the compiled suspend lambdas give a store's context. */
typealias RuntimeContext = t_2
