/*
 * An OTP confirm action carrying a callback. Data class equality compares the lambda by reference.
 */
package app.spay

internal data class PerformCreateOtpSdkAction(
    val effect: () -> Unit,
) : ConfirmOtpCodeActionBase()
