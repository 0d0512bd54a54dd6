package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** What was entered (a phone or an email) is malformed or empty. */
@Serializable
@Parcelize
data object IllegalParametersFailure : Failure()
