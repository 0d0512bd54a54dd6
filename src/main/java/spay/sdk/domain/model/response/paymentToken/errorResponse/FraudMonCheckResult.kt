package spay.sdk.domain.model.response.paymentToken.errorResponse

/** The backend's device check answer for a refused payment: its [code] and [message]. */
data class FraudMonCheckResult(val code: String, val message: String)
