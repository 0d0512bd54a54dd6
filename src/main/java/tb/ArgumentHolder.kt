package tb

/** The name the compiled suspend lambdas give a store's initial state builder. */
typealias ArgumentHolder = march.ArgumentHolder<*>
