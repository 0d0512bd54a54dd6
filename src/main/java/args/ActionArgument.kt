package args

import march.Command

/**
 * A command run for its side effect alone; it may be missing.
 */
class ActionArgument(val command: Command?)
