package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The code is wrong; [attemptsLeft] more codes may be tried. */
@Serializable
@Parcelize
data class ErrorInvalidCode(val attemptsLeft: Int) : ProcessError()
