/*
 * Parcelable singleton VerificationFailure case that holds no fields at all.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object NoAttemptsLeftFailure : VerificationFailure()
