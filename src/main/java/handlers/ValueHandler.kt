package handlers

/** A suspend handler of one value. */
typealias ValueHandler = suspend (Any?) -> Any?

/** The holder of the value a handler is called with. */
typealias ArgumentHolder = march.ArgumentHolder<*>
