package fraud

import errors.FraudMonError
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/** A refusal that blocks the device, with the backend's result. */
abstract class BlockMode(open val fraudMonCheckResultParams: FraudMonCheckResult?, mode: Int) : FraudMonError(fraudMonCheckResultParams, mode) {
    override fun getFraudMonCheckResult(): FraudMonCheckResult? = fraudMonCheckResultParams
}
