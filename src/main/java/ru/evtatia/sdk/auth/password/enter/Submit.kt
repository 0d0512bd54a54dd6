/*
 * Result holding a password together with the process id and process type it is submitted for,
 * compared and hashed on all three fields.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.ProcessType

internal class Submit(
    val password: String,
    val processId: String,
    val processType: ProcessType
) : PasswordEnterResult() {
    override fun toString(): String {
        return "Submit(password=$password, processType=$processType, processId=$processId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Submit) return false

        if (password != other.password) return false
        if (processType != other.processType) return false
        if (processId != other.processId) return false

        return true
    }

    override fun hashCode(): Int {
        // Same 31-based fold as CheckExpiration without expireAt; a Submit and a CheckExpiration
        // with matching fields still never compare equal, since equals checks the type.
        var result = password.hashCode()
        result = 31 * result + processType.hashCode()
        result = 31 * result + processId.hashCode()
        return result
    }


}
