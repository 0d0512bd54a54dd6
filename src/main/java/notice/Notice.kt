package notice

/**
 * A short message shown to the user.
 */
data class Notice(val text: String)
