package callbacks

/**
 * A list row's click of the compiled screens: hands onSelect the item picked from state. kind 14
 * is the countries sheet's, where state is the countries list's state.
 */
class SelectCallback(val kind: Int, val state: Any?, val onSelect: Function1<*, *>) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? = (onSelect as (Any?) -> Any?)(item)
}
