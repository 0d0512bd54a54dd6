package ru.evtatia.sdk.auth.phone.confirm

import org.threeten.bp.OffsetDateTime

/**
 * The code typed so far, until when it is valid, from when a new one may be asked for, and whether
 * a call is on its way.
 */
data class PhoneConfirmState(
    val code: String,
    val expiresAt: OffsetDateTime,
    val nextResendFrom: OffsetDateTime,
    val progress: Boolean = false
)
