package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** What was entered (a phone, an email or a login) is malformed or empty; [parameterNames] names the fields. */
@Serializable
@Parcelize
data class IllegalParametersFailure(val parameterNames: List<String>? = null) : Failure()
