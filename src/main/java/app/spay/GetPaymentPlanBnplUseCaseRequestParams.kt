/*
 * Pairs an authorization string with a BNPL plan request body; both are required.
 */
package app.spay

import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody

internal data class GetPaymentPlanBnplUseCaseRequestParams(
    val authorization: String,
    val paymentPlanBnplRequestBody: PaymentBnplPlanRequestBody
)
