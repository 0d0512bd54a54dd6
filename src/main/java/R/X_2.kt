package R

/**
 * The Compose state that a screen holds a value in.
 */
typealias X_2<T> = androidx.compose.runtime.MutableState<T>

/** The value a state holds, read as the compiled screens read it (State.getValue). */
fun <T> androidx.compose.runtime.State<T>.getValue(): T = value

/** The Compose state that a screen holds a value in. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
