/*
 * Result value carrying a password with the process id, process type and expiry time it belongs
 * to; equality and hashing use all four fields.
 */
package ru.evtatia.sdk.auth.password.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType

internal class CheckExpiration(val password: String, val processId: String, val expireAt: OffsetDateTime, val processType: ProcessType) : PasswordEnterResult() {

    override fun hashCode(): Int {
        var result = password.hashCode()
        // Fields are folded in the order password, processType, processId, expireAt, multiplying
        // the running value by 31 each time, so field order affects the hash.
        result = 31 * result + processType.hashCode()
        result = 31 * result + processId.hashCode()
        result = 31 * result + expireAt.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckExpiration) return false
        if (password != other.password) return false
        if (processType != other.processType) return false
        if (processId != other.processId) return false
        // OffsetDateTime equality compares both local time and offset, so the same instant written
        // with different offsets makes two results unequal.
        if (expireAt != other.expireAt) return false
        return true
    }

    override fun toString(): String {
        return "CheckExpiration(password=$password, processType=$processType, processId=$processId, expireAt=$expireAt)"
    }
}
