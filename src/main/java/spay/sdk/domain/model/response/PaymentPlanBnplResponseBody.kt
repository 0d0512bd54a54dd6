package spay.sdk.domain.model.response

/** A pay-in-parts plan: its schedule of payments. */
data class PaymentPlanBnplResponseBody(val graphBnpl: GraphBnpl?) {
    data class GraphBnpl(val payments: List<Payment>?, val header: String? = null, val offerUrl: String? = null)

    data class Payment(val amount: Long, val date: String? = null)
}

/** A pay-in-parts plan given as the amounts of its parts. */
data class PartsPaymentPlanBnplResponseBody(val parts: List<Long>)

fun PartsPaymentPlanBnplResponseBody.mapToPaymentPlanBnplResponseBody(): PaymentPlanBnplResponseBody =
    PaymentPlanBnplResponseBody(PaymentPlanBnplResponseBody.GraphBnpl(parts.map { PaymentPlanBnplResponseBody.Payment(it) }))
