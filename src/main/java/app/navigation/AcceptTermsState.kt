package app.navigation

import march.RuntimeDependency

/**
 * The business logic that a screen's steps run on: events sends the runtime its next action, and
 * dependency shows a state and answers the action that follows it.
 */
class AcceptTermsState(
    private val shown: RuntimeDependency?,
    private val sink: (Any) -> Unit
) {
    fun events(event: Any) = sink(event)

    suspend fun dependency(value: Any?): Any? = shown?.show(requireNotNull(value))
}
