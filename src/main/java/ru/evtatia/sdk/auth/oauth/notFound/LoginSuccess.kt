/*
 * A not-found event that carries the login process produced on success.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.login.model.LoginProcess

internal data class LoginSuccess(val process: LoginProcess) : NotFoundEvent()
