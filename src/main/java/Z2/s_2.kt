package Z2

/** Helpers of the kit's screens. */
object s_2 {
    /** The message a failure is shown with: the error's message, or its name when it has none. */
    @JvmStatic
    fun R(error: Throwable): String = error.message ?: error.javaClass.simpleName
}
