/*
 * Holds the collaborators for the payment-flow API together with the API instance, which has to be
 * assigned before it is read.
 */
package app.spay

import okhttp3.OkHttpClient

class PaymentFlowApiHolder(
    val sslInteractor: SslInteractor,
    val clientBuilder: OkHttpClient.Builder,
    val configHolder: ScreeningResult
) {
    var okHttpClient: OkHttpClient? = null;

    lateinit var paymentFlowSPayApi: PaymentFlowSPayApi;

    var paymentFlowSupport: PaymentFlowSupport? = null;

    /**
     * Reading paymentFlowSPayApi before assignment throws UninitializedPropertyAccessException.
     */
    fun getPaymentFlowApi(): PaymentFlowSPayApi = paymentFlowSPayApi;
}
