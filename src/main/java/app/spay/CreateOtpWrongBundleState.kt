/*
 * Create-OTP state that carries an OTP description along with the phone number.
 */
package app.spay

data class CreateOtpWrongBundleState(
    val description: OtpDescription,
    val phone: String,
) : CreateOtpState(phone)
