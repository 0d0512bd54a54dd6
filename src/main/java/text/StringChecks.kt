package text

/** String tests that the compiled code calls. */
object StringChecks {
    /** True for null or "". */
    @JvmStatic
    fun isEmptyValue(value: String?): Boolean = value.isNullOrEmpty()
}
