package args

/**
 * A command (a march.Command or a suspend lambda) whose answer is the runtime's next action.
 */
class WrappedActionArgument(val command: Any)
