/*
 * Callback with no arguments: actionId 0 sets timeoutState to -1, and any other id runs
 * orderPostBack.
 */
package app.spay

internal class ScreenResetAction(
    val viewModel: ActionViewModel,
    val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0  -> viewModel.timeoutState.value = -1L
            else              -> viewModel.orderPostBack.invoke()
        }
    }
}
