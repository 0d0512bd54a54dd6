package effects

/** Something a screen's effect collector applies. */
interface Item {
    fun applyTo(handler: Handler)
}

/** What the screen's effects are applied to. */
interface Handler {
    fun handle(item: Item)
}
