package o8

/**
 * A one-argument callback, as the compiled screens take it.
 */
typealias j = (Any?) -> Any?
