package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The password is wrong. */
@Serializable
@Parcelize
data object ErrorInvalidPassword : ProcessError()
