package args

import march.Command

/**
 * A command whose answer is the runtime's next action.
 */
class WrappedActionArgument(val command: Command)
