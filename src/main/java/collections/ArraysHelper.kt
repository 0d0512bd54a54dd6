package collections

/** Array helpers as the compiled code calls them. */
object ArraysHelper {
    /** Whether array holds an element equal to element. */
    @JvmStatic
    fun <T> contains(array: Array<T>, element: T): Boolean = array.contains(element)
}
