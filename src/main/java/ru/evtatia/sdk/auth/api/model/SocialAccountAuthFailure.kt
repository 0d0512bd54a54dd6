package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Signing in through a social service failed. */
@Serializable
@Parcelize
data object SocialAccountAuthFailure : Failure()
