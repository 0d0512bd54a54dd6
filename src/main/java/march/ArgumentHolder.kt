package march

import args.ActionArgument
import args.WrappedActionArgument

/**
 * Collects the next state of a reducer step and the commands to run after it.
 */
class ArgumentHolder<out S>(val value: S) {
    val commands = mutableListOf<Any>()

    fun addWrappedAction(command: Command) {
        commands.add(WrappedActionArgument(command))
    }

    fun addAction(command: Command?) {
        commands.add(ActionArgument(command))
    }
}
