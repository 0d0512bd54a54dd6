package errors

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/** A payment the device check refused, with the backend's result; [mode] the kind of refusal. */
abstract class FraudMonError(result: FraudMonCheckResult?, val mode: Int) : Exception(result?.message) {
    abstract fun getFraudMonCheckResult(): FraudMonCheckResult?
}
