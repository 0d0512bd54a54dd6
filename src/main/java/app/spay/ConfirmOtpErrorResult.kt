/*
 * Binding error that wraps one ErrorEntity. Equality and hash code follow that entity alone, and
 * toString prints it under the label ShowConfirmOtpCodeResultError.
 */
package app.spay

import spay.sdk.domain.model.response.ErrorEntity

internal class ConfirmOtpErrorResult(
    val sPayApiError: ErrorEntity
) : BindingErrorBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmOtpErrorResult) return false

        if (sPayApiError != other.sPayApiError) return false

        return true
    }

    override fun hashCode(): Int {
        return sPayApiError.hashCode()
    }

    override fun toString(): String {
        return "ShowConfirmOtpCodeResultError(sPayApiError=$sPayApiError)"
    }
}
