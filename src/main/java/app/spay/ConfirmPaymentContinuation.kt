/*
 * Forwards the payment request and dispatcher to the processor's processPayment call.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher

suspend fun confirmPaymentContinuation(
    repository: PaymentProcessor,
    request: PaymentParams,
    scope: CoroutineDispatcher,
) {
    repository.processPayment(request, scope)
}
