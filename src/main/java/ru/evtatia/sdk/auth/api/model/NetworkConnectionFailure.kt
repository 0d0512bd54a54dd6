package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The server could not be reached. */
@Serializable
@Parcelize
data class NetworkConnectionFailure(override val message: String? = null) : Failure()
