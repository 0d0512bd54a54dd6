package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** No account matches what was entered. */
@Serializable
@Parcelize
data object ErrorAccountNotFound : ProcessError()
