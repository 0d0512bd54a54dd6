package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The request looks fraudulent and was refused. */
@Serializable
@Parcelize
data object ErrorFraudSuspected : ProcessError()
