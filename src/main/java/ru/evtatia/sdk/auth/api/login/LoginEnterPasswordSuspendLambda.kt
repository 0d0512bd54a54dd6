package ru.evtatia.sdk.auth.api.login

import holder.ApiHolder
import ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramProvider
import ru.evtatia.sdk.auth.api.login.method.LoginEnterPasswordRequest
import app.ui.d_2

/**
 * Creates the suspending call that sends the password step of the login
 * together with a freshly obtained cryptogram.
 */
internal fun loginEnterPasswordCall(
    holder: ApiHolder,
    identifier: String,
    request: LoginEnterPasswordRequest
): suspend () -> Result<Any?> = {
    val loginApi = holder.api as LoginApi
    val cryptogram = (holder.cryptogramProvider as CryptogramProvider).invoke() as String
    d_2.w(loginApi.loginEnterPassword(cryptogram, identifier, request))
}
