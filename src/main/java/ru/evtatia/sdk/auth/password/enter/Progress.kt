/*
 * View state that keeps only the entered password, with no error field unlike Content; equal
 * passwords give equal states and hashes.
 */
package ru.evtatia.sdk.auth.password.enter

internal class Progress(
    val password: String
) : PasswordEnterViewState() {
    override fun toString(): String {
        return "Progress(password=$password)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Progress) return false

        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        return password.hashCode()
    }
}
