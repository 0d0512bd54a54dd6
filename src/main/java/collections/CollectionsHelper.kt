package collections

/** List helpers as the compiled code calls them. */
object CollectionsHelper {
    /** The first item of items; an empty list throws NoSuchElementException. */
    @JvmStatic
    fun <T> firstItem(items: List<T>): T = items.first()
}
