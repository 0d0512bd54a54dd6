package app.runtime

/**
 * The holder of a step's state, as the business logic takes it.
 */
typealias ArgumentHolder = march.ArgumentHolder<*>
