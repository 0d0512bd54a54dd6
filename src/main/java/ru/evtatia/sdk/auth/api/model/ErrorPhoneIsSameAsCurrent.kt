package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The new phone is the one the account already has. */
@Serializable
@Parcelize
data object ErrorPhoneIsSameAsCurrent : ProcessError()
