package ru.evtatia.sdk.auth.api.account.socialAccount.method

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** Binds the social account of service that oauthCode (given by the service's sign-in) names. */
data class SocialAccountRequest(val service: OauthServiceProvider, val oauthCode: String)
