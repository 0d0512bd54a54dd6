/*
 * Lists the six reasons a registration process can be refused as singleton subtypes of
 * ProcessError, each serializable and parcelable, so a failure can carry them like any other
 * process error.
 */
package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Why the registration process was refused. */
@Serializable
sealed class RegistrationProcessError : ProcessError() {
    @Serializable @Parcelize data object AuthorizationIssueLimitExceeded : RegistrationProcessError()
    @Serializable @Parcelize data object EmailAlreadyTaken : RegistrationProcessError()
    @Serializable @Parcelize data object FatalError : RegistrationProcessError()
    @Serializable @Parcelize data object PhoneNumberLimitReached : RegistrationProcessError()
    @Serializable @Parcelize data object ProcessExpired : RegistrationProcessError()
    @Serializable @Parcelize data object RegistrationForbidden : RegistrationProcessError()
}
