/*
 * Parcelable singleton VerificationFailure case with no data of its own.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object VelocityCheckFailure : VerificationFailure()
