/*
 * An OTP confirm action carrying the device check status.
 */
package app.spay

internal data class HandleDeviceCheck(
    val deviceCheckStatus: KeyboardUtils,
) : ConfirmOtpCodeActionBase()
