package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The email is under review and can't be used yet. */
@Serializable
@Parcelize
data object ErrorEmailQuarantined : ProcessError()
