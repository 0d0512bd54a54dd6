/*
 * Action that carries a callback, printed as PerformConfirmOtpCodeAction.
 */
package app.spay

internal data class ConfirmOtpCodeAction(
    val effect: () -> Unit,
) : ConfirmOtpCodeActionBase() {

    override fun toString(): String = "PerformConfirmOtpCodeAction(effect=$effect)"
}
