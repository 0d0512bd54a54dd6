package march

/**
 * Where a screen sends the user's actions.
 */
interface EventSink {
    fun send(action: Any)
}
