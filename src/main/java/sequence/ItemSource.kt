package sequence

/** A source of items (`HtmlSpanUtils.itemCount`). */
interface ItemSource {
    fun items(): Collection<*>
}
