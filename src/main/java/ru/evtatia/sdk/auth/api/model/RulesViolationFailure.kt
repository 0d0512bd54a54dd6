package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The request broke one of the process's rules, so repeating it won't help. */
@Serializable
@Parcelize
data class RulesViolationFailure(override val message: String? = null) : Failure()
