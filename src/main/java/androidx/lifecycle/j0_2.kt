package androidx.lifecycle

/** SavedStateHandle under its short name: a reads a key, b sets one. */
class j0_2(private val handle: SavedStateHandle) {
    fun a(key: String): Any? = handle[key]

    fun b(value: Any?, key: String) {
        handle[key] = value
    }
}
