package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The social account is already linked to another account. */
@Serializable
@Parcelize
data object ErrorSocialAccountAlreadyBound : ProcessError()
