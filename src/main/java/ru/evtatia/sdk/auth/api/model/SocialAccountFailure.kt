package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A step with the social [service] was refused: [error]. */
@Serializable
@Parcelize
data class SocialAccountFailure(val error: ProcessError, val service: OauthServiceProvider) : Failure()
