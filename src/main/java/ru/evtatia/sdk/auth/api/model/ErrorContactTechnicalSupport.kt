package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The case needs technical support. */
@Serializable
@Parcelize
data object ErrorContactTechnicalSupport : ProcessError()
