package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The confirmation code has expired; a new one must be asked for. */
@Serializable
@Parcelize
data object ErrorCodeExpired : ProcessError()
