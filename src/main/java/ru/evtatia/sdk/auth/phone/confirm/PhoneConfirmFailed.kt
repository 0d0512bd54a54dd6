package ru.evtatia.sdk.auth.phone.confirm

import org.threeten.bp.OffsetDateTime

/**
 * The phone confirmation store's state: code typed so far, whether it is being checked, its last
 * failure, and until when a code sent again is valid (until then the route's expiry holds).
 */
data class PhoneConfirmFailed(val code: String? = null, val progress: Boolean = false, val failure: Throwable? = null, val expiresAt: OffsetDateTime? = null)
