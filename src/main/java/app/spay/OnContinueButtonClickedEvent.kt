/*
 * Event that carries a phone number string and extends KeyboardUtils.
 */
package app.spay

data class OnContinueButtonClickedEvent(val phoneNumber: String) : KeyboardUtils()
