package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The server answered with something the kit can't act on; [message] names it. */
@Serializable
@Parcelize
data class TechnicalFailure(override val message: String? = null) : Failure()
