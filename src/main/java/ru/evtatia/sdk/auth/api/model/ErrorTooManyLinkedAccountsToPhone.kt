package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The phone is linked to too many accounts. */
@Serializable
@Parcelize
data object ErrorTooManyLinkedAccountsToPhone : ProcessError()
