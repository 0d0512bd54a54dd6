/*
 * Casts the event to PaymentRequest, so null or other types throw. It then passes a fresh job,
 * combined with the context, and a PaymentReducerBlock to J9.D_2.J.
 */
package app.spay

class PaymentReducerHandler(
    val handlerScope: HandlerScope?,
    val sPaySdkReducer: SPaySdkReducer
) : IntHashUtil() {
    override suspend fun handle(event: Any?, context: J9.w_2) {
        val paymentRequest = event as PaymentRequest
        val job = J9.D_2.c()
        J9.D_2.J(
            ru.evtatia.sdk.kassa.payments.api.a_2.R(context, job),
            PaymentReducerBlock(this, paymentRequest, context, null)
        )
    }
}
