/*
 * Sends an auth-method request to processAuthMethod, except when the payment view model's current
 * pay strategy is PayWithBinding.
 */
package app.spay

import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.SdkAuthRequestBody

public suspend fun SdkViewModel.authMethodCoroutine(session: AuthSession, params: SdkAuthRequestBody.AuthMethod) {
  // If paymentViewModel is not a PaymentViewModel2, this cast throws ClassCastException.
  if ((paymentViewModel as PaymentViewModel2).payStrategyFlow.value !is PayStrategy.PayWithBinding) {
    processAuthMethod(session, params)
  }
}
