package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Too many wrong passwords; the account is blocked for a while. */
@Serializable
@Parcelize
data object ErrorMaxWrongPasswordAttemptsReached : ProcessError()
