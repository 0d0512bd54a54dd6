package app.utils

/** Helpers the compiled code shares, called statically. */
object SharedHelpers {
    /** An immutable list holding only item. */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = listOf(item)
}
