package R

/**
 * The Compose state that a screen holds a value in.
 */
typealias X_2<T> = androidx.compose.runtime.MutableState<T>
