package ru.evtatia.sdk.auth.api.login

import holder.ApiHolder
import ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramProvider
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import app.ui.d_2

/**
 * Creates the suspending call that sends the identifier step of the login
 * together with a freshly obtained cryptogram.
 */
internal fun loginEnterIdentifierCall(
    holder: ApiHolder,
    identifier: String,
    request: LoginEnterIdentifierRequest
): suspend () -> Result<Any?> = {
    val loginApi = holder.api as LoginApi
    val cryptogram = (holder.cryptogramProvider as CryptogramProvider).invoke() as String
    d_2.w(loginApi.loginEnterIdentifier(cryptogram, identifier, request))
}
