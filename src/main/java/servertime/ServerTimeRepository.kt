package servertime

import org.threeten.bp.OffsetDateTime

/**
 * The kit's clock: the time that code lifetimes and resend delays are checked against.
 */
class ServerTimeRepository {
    fun now(): OffsetDateTime = OffsetDateTime.now()
}
