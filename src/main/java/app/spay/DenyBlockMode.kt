/*
 * Block mode that carries an anti-fraud check result and passes it to BlockMode together with the
 * fixed value 8. Equality and hashing depend only on that result.
 */
package app.spay

import fraud.BlockMode
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/**
 * @param fraudMonCheckResultParams данные результата антифрода
 */
class DenyBlockMode(
    override val fraudMonCheckResultParams: FraudMonCheckResult?
) : BlockMode(fraudMonCheckResultParams, 8) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DenyBlockMode) return false

        if (fraudMonCheckResultParams != other.fraudMonCheckResultParams) return false

        return true
    }

    override fun hashCode(): Int {
        // A null result hashes to 0, consistent with equals treating two null results as equal.
        return fraudMonCheckResultParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DenyBlockMode(fraudMonCheckResultParams=$fraudMonCheckResultParams)"
    }
}
