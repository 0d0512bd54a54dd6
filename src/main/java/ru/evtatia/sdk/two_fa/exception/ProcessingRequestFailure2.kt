/*
 * Parcelable EntryPointFailure with optional error text and retryAfter; SafeCall passes retryAfter
 * to delay, as milliseconds, before re-invoking.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ProcessingRequestFailure(val error: String? = null, val retryAfter: Int? = null) :
    EntryPointFailure() {
    override fun toString(): String {
        return "ProcessingRequestFailure(error=$error, retryAfter=$retryAfter)"
    }
}
