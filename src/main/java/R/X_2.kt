package R

/** The value a state holds, read as the compiled screens read it (State.getValue). */
fun <T> androidx.compose.runtime.State<T>.getValue(): T = value
