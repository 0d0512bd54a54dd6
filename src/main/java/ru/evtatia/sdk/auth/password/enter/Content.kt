/*
 * View state holding the typed password and an optional feature failure; constructing it with no
 * arguments gives an empty password and no error.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.model.FeatureFailure

internal class Content(
    val password: String = "",
    val error: FeatureFailure? = null
) : PasswordEnterViewState() {

    override fun toString(): String {
        return "Content(password=$password, error=$error)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false

        if (password != other.password) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = password.hashCode()
        // A null error adds 0, so Content("ab") hashes to 31 * "ab".hashCode().
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }
}
