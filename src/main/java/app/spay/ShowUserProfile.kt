/*
 * Event carrying a profile mode, under ConfirmOtpCodeActionBase.
 */
package app.spay

internal data class ShowUserProfile(val mode: ProfileMode) : ConfirmOtpCodeActionBase()
