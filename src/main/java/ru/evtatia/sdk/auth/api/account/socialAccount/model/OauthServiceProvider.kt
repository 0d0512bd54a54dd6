package ru.evtatia.sdk.auth.api.account.socialAccount.model

import kotlinx.serialization.Serializable

/** The social services an account can sign in with or be linked to. */
@Serializable
enum class OauthServiceProvider { TINKOFF, GOOGLE, MAIL, SBER, VK, ESIA }
