package ru.evtatia.sdk.two_fa.api.model

import org.threeten.bp.LocalDateTime

/**
 * A confirmation session as the server describes it: how the code comes, until when the session
 * lasts and from when a new code may be asked for.
 */
internal sealed class SessionApi {
    abstract val type: ApiSessionType
    abstract val validUntil: LocalDateTime
    abstract val nextAvailableFrom: LocalDateTime
}
