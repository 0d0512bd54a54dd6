package o8

/**
 * A one-argument callback, as the compiled screens and their Java lambdas take it.
 */
interface j : (Any?) -> Any?
