package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The server refused the step for a reason the user can act on: [error]. */
@Serializable
@Parcelize
data class FeatureFailure(val error: ProcessError) : Failure()
