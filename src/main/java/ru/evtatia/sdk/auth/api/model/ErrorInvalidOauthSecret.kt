package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The social service refused the client secret. */
@Serializable
@Parcelize
data object ErrorInvalidOauthSecret : ProcessError()
