package ru.evtatia.sdk.auth.api.login.method

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The OAuth code that the page of [service] handed back, sent to the login process's OAuth step. */
abstract class LoginEnterOauthCodeRequest(val service: OauthServiceProvider) {
    abstract val code: String
}
