/*
 * Result reporting a new password value; two instances are equal, and hash alike, exactly when
 * their password strings match.
 */
package ru.evtatia.sdk.auth.password.enter

internal class PasswordChanged(val password: String) : PasswordEnterResult() {
    override fun toString(): String {
        return "PasswordChanged(password=$password)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordChanged) return false

        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        return password.hashCode()
    }
}
