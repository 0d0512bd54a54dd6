/*
 * Parcelable EntryPointFailure carrying an optional, possibly null error message, printed by
 * toString.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class NetworkConnectionFailure(
    val error: String?
) : EntryPointFailure() {
    override fun toString(): String {
        return "NetworkConnectionFailure(error=$error)"
    }
}
