/*
 * Each read builds a new exception for a binding read too early; both properties are identical.
 */
package app.spay

/** Errors of hand-written view bindings. */
object BindingErrors {
    val notInitialized: IllegalStateException
        get() = IllegalStateException("The binding is read before the view is created")

    val NOT_INITIALIZED: IllegalStateException
        get() = notInitialized
}
