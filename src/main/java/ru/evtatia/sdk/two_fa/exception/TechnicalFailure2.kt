/*
 * Parcelable EntryPointFailure holding an optional error message, null by default, shown by
 * toString.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TechnicalFailure(val error: String? = null) :
    EntryPointFailure() {
    override fun toString(): String {
        return "TechnicalFailure(error=$error)"
    }
}
