package notice

/**
 * Makes notices from message texts.
 */
object NoticeFactory {
    fun create(text: String): Notice = Notice(text)
}
