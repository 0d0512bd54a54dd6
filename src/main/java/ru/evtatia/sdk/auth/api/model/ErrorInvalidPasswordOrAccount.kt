package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The password is wrong or there is no such account. */
@Serializable
@Parcelize
data object ErrorInvalidPasswordOrAccount : ProcessError()
