package text

/** The texts that compiled toString()s build. */
object StringFormats {
    /** prefix, value, suffix. */
    @JvmStatic
    fun format(prefix: String, suffix: String, value: Boolean): String = prefix + value + suffix
}
