/*
 * Error state that pairs an API error with a rebinding flag. Equality and hashing use both fields,
 * and toString names it ShowPayBindingError.
 */
package app.spay

import spay.sdk.domain.model.response.ErrorEntity

class PayBindingErrorState (
    val sPayApiError: ErrorEntity,
    val needUpdateBinding: Boolean
) : BindingErrorBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayBindingErrorState) return false

        if (sPayApiError != other.sPayApiError) return false
        if (needUpdateBinding != other.needUpdateBinding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sPayApiError.hashCode()
        // The flag adds 1 or 0. For an error whose hash is 10, true gives 311 and false gives 310.
        result = 31 * result + if (needUpdateBinding) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ShowPayBindingError(sPayApiError=$sPayApiError, needUpdateBinding=$needUpdateBinding)"
    }

}
