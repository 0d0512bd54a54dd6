/*
 * Confirmation code state carrying the error to show and the phone number it concerns.
 */
package app.spay

data class ConfirmWrongCode(
    val description: ErrorDescription,
    val phone: String
) : ConfirmCodeState()
