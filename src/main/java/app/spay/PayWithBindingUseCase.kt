package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.request.PayBindingRequestBody

/**
 * Asks the backend to pay the order with the card linked to the merchant: it sends the SMS code that
 * confirms the payment to [sentTo]. A refusal throws with the backend's message.
 */
class PayWithBindingUseCase(private val sdkViewModel: SdkViewModel) {
    var sentTo: String? = null
        private set

    suspend fun execute(body: PayBindingRequestBody, dispatcher: CoroutineDispatcher) {
        val authorization = sdkViewModel.merchantData().authorization
        sentTo = withContext(dispatcher) { sdkViewModel.paymentRepository.payWithBinding(authorization, body) }
    }
}
