/*
 * Starts payment with a saved binding only when the current pay strategy is PayWithBinding. A
 * request body is built from the session id, and the use case matching the strategy's feature
 * version runs on the IO dispatcher. Any other strategy or version does nothing.
 */
package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.PayBindingRequestBody

internal suspend fun PayBindingCoroutine(sdkViewModel: SdkViewModel) {
    // The strategy is read once from the flow's current value, so later changes do not affect this
    // call.
    when (val payStrategy = (sdkViewModel.paymentViewModel as PaymentViewModel2).payStrategyFlow.value) {
        is PayStrategy.PayWithBinding -> {
            val body = PayBindingRequestBody(
                (sdkViewModel.paymentViewModel as PaymentViewModel2).getSessionId()
            )

            when (payStrategy.version) {
                PayStrategy.PayWithBinding.FeatureVersion.DEPRECATED ->
                    sdkViewModel.deprecatedPayWithBinding.execute(body, Dispatchers.IO)

                PayStrategy.PayWithBinding.FeatureVersion.MVP0 ->
                    sdkViewModel.payWithBinding.execute(body, Dispatchers.IO)

                else -> {}
            }
        }

        else -> {}
    }
}
