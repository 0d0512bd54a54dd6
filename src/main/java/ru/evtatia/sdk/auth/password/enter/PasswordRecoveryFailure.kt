/*
 * Result wrapping a Failure from password recovery; it never equals a PasswordEnterFailure holding
 * the same failure, because equals checks the exact type first, though both share the failure's
 * hash.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.model.Failure

internal class PasswordRecoveryFailure(val failure: Failure) : PasswordEnterResult() {
    override fun toString(): String {
        return "PasswordRecoveryFailure(failure=$failure)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordRecoveryFailure) return false

        if (failure != other.failure) return false

        return true
    }

    override fun hashCode(): Int {
        return failure.hashCode()
    }
}
