/*
 * Failure holding the registration rule that was violated, so callers can branch on it.
 */
package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RegistrationRuleViolationFailure(
    val rule: RegistrationRuleViolationType
) : Failure()
