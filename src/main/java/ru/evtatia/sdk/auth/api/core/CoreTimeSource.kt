/*
 * Turns a failure into the message the user reads, using the two-factor module's string resources.
 */
package ru.evtatia.sdk.auth.api.core

import android.content.Context
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.exception.ActiveSessionIsExpiredFailure
import ru.evtatia.sdk.two_fa.exception.InvalidSecretFailure
import ru.evtatia.sdk.two_fa.exception.InvalidTokenFailure
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.NoAttemptsLeftFailure
import ru.evtatia.sdk.two_fa.exception.VelocityCheckFailure

/**
 * Turns a failure into the text the user reads; kind tells which part of the SDK asks.
 */
class CoreTimeSource(private val context: Context, val kind: Int) {

    /**
     * Matches on the failure's type, and the first branch that fits wins. The
     * NetworkConnectionFailure matched here is the two-factor one; any other failure shows
     * fallback, or the generic unknown error text when fallback is null.
     */
    fun map(failure: Throwable, fallback: String?): String = when (failure) {
        is NetworkConnectionFailure -> context.getString(R.string.ym_no_internet_connection_message)
        is InvalidSecretFailure -> context.getString(R.string.ym_2fa_invalid_code)
        is NoAttemptsLeftFailure -> context.getString(R.string.ym_2fa_no_attempts_left)
        is ActiveSessionIsExpiredFailure -> context.getString(R.string.ym_2fa_session_expired)
        is VelocityCheckFailure -> context.getString(R.string.ym_2fa_too_many_requests)
        is InvalidTokenFailure -> context.getString(R.string.ym_2fa_invalid_token)
        else -> fallback ?: context.getString(R.string.ym_unknown_error)
    }
}
