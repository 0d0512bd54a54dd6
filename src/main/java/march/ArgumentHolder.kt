package march

/**
 * Collects the next state of a reducer step (value; the compiled files also call it state or
 * argument) and the commands to run after it (commands; also arguments, actions or sources).
 */
class ArgumentHolder<out S>(val value: S) {
    val commands = mutableListOf<Any>()

    val state: S get() = value
    val argument: S get() = value
    val arguments: MutableList<Any> get() = commands
    val actions: List<Any> get() = commands
    val sources: List<Any> get() = commands
}
