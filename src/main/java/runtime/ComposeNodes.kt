package runtime

/** The Compose runtime's helpers under the names the compiled Java lambdas call them by. */
object ComposeNodes {
    /** updateChangedFlags */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = R.d_2.U(flags)
}
