package ru.evtatia.sdk.auth.api.login.method

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The OAuth code that the page of [service] handed back, sent to the login process's OAuth step. */
abstract class LoginEnterOauthCodeRequest(val service: OauthServiceProvider) {
    abstract val code: String
}

/** The OAuth code, with the state its page was opened with, of a service that has no request form of its own. */
class LoginEnterOauthCodeStateRequest(service: OauthServiceProvider, override val code: String, val state: String) : LoginEnterOauthCodeRequest(service)
