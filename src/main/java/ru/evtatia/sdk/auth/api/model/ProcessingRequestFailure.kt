package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The server is still busy with the request; ask again after [retryAfter] seconds. */
@Serializable
@Parcelize
data class ProcessingRequestFailure(val retryAfter: Int? = null) : Failure()
