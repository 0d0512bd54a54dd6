package march

/**
 * A step that a reducer asks the runtime to run: it may call out and answers the next action, or
 * null when there is none.
 */
fun interface Command {
    suspend fun run(): Any?
}
