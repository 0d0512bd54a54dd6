package args

/**
 * A command run for its side effect alone (a march.Command or a suspend lambda); it may be missing.
 */
class ActionArgument(val command: Any?)
