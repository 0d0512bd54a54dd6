/*
 * Effect rather than a result or view state, carrying a Failure; equality and hashCode depend on
 * the failure alone, so effects with equal failures compare equal.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.model.Failure

internal class ShowFailure(val failure: Failure) : PasswordEnterEffect() {
    override fun toString(): String {
        return "ShowFailure(failure=$failure)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowFailure) return false

        if (failure != other.failure) return false

        return true
    }

    override fun hashCode(): Int {
        return failure.hashCode()
    }
}
