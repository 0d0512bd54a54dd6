package march

/**
 * What a reducer step gives: the commands to run and the new state.
 */
class RuntimeResult<S, A>(val commands: List<Any>, val state: S)
