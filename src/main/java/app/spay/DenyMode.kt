/*
 * Wraps an optional fraud-monitoring check result as a FraudMonError built with the fixed code 8,
 * and returns that same result from getFraudMonCheckResult.
 */
package app.spay

import errors.FraudMonError
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

data class DenyMode(
    val fraudMonCheckResultParams: FraudMonCheckResult?,
) : FraudMonError(fraudMonCheckResultParams, 8) {
    override fun getFraudMonCheckResult(): FraudMonCheckResult? = fraudMonCheckResultParams
}
