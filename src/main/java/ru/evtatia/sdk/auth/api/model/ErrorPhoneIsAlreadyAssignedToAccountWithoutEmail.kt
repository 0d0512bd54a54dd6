package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The phone belongs to another account, one without an email. */
@Serializable
@Parcelize
data object ErrorPhoneIsAlreadyAssignedToAccountWithoutEmail : ProcessError()
