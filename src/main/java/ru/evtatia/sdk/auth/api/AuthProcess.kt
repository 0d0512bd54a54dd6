package ru.evtatia.sdk.auth.api

import org.threeten.bp.OffsetDateTime

/**
 * A step that the backend leads a process to: the kit opens the screen of the step next.
 */
interface AuthProcess {
    val processId: String
    val expireAt: OffsetDateTime
}
