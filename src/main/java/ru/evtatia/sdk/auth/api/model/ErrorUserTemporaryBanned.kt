package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The user is banned for a while. */
@Serializable
@Parcelize
data object ErrorUserTemporaryBanned : ProcessError()
