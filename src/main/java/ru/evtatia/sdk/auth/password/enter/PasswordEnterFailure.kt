/*
 * Result wrapping a Failure from password entry; equality and hashCode delegate entirely to that
 * failure, so wrappers of equal failures compare equal and share a hash.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.model.Failure

internal class PasswordEnterFailure(
    val failure: Failure
) : PasswordEnterResult() {
    override fun toString(): String {
        return "PasswordEnterFailure(failure=$failure)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordEnterFailure) return false

        if (failure != other.failure) return false

        return true
    }

    override fun hashCode(): Int {
        return failure.hashCode()
    }
}
