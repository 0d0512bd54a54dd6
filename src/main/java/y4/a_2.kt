package y4

object a_2 {
    /** A value made by initializer on first use (lazy). */
    @JvmStatic
    fun q0(initializer: Function0<*>): Lazy<Any?> = lazy { initializer() }
}
