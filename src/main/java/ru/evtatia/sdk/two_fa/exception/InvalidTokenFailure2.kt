/*
 * Parcelable singleton EntryPointFailure case, holding no message or other data.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object InvalidTokenFailure : EntryPointFailure()
