/*
 * Parcelable singleton VerificationFailure case with no fields, one shared instance.
 */
package ru.evtatia.sdk.two_fa.exception

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object InvalidSecretFailure : VerificationFailure()
