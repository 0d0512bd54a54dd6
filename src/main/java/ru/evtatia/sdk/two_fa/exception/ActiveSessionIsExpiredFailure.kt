/*
 * Parcelable singleton VerificationFailure case that carries no data of its own.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object ActiveSessionIsExpiredFailure : VerificationFailure()
