package spay.sdk.domain.model.request

/** Asks for the pay-in-parts plan of the session's order. */
data class PaymentBnplPlanRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val orderId: String,
)
