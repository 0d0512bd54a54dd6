/*
 * OtpSdkResult case that holds a non-null ErrorEntity. Its equals, hashCode and toString are built
 * only on that entity, so results wrapping equal errors compare equal and hash alike.
 */
package app.spay

import spay.sdk.domain.model.response.ErrorEntity

class ShowCreateOtpSdkResultError(
    val errorResponse: ErrorEntity
) : OtpSdkResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowCreateOtpSdkResultError) return false

        if (errorResponse != other.errorResponse) return false

        return true
    }

    override fun hashCode(): Int {
        return errorResponse.hashCode()
    }

    override fun toString(): String {
        return "ShowCreateOtpSdkResultError(errorResponse=$errorResponse)"
    }
}
