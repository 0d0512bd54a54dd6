package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Too many password sign-ins in a row. */
@Serializable
@Parcelize
data object ErrorMaxSucceededPasswordAttemptsReached : ProcessError()
