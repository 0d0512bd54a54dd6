package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The social account of service (with its phone and email) is connected to no account; token lets
 * the process register an account from it.
 */
@Serializable
@Parcelize
data class ErrorOauthAccountNotConnected(
    val service: OauthServiceProvider,
    val phone: String? = null,
    val email: String? = null,
    val token: String = ""
) : ProcessError()
