package ru.evtatia.sdk.auth.api.login

import holder.ApiHolder
import ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramProvider
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeRequest
import app.ui.d_2

/**
 * Creates the suspending call that sends the OAuth code step of the login
 * together with a freshly obtained cryptogram.
 */
internal fun loginEnterOauthCodeCall(
    holder: ApiHolder,
    identifier: String,
    request: LoginEnterOauthCodeRequest
): suspend () -> Result<Any?> = {
    val loginApi = holder.api as LoginApi
    val cryptogram = (holder.cryptogramProvider as CryptogramProvider).invoke() as String
    d_2.w(loginApi.loginEnterOauthCode(cryptogram, identifier, request))
}
