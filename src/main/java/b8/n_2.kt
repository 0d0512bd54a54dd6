package b8

object n_2 {
    /** The list's first element, or null (firstOrNull). */
    @JvmStatic
    fun <T> H0(list: List<T>): T? = list.firstOrNull()
}
