/*
 * Wraps a Failure as a not-found event for an unsuccessful login.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.model.Failure

internal data class LoginFailure(
    val failure: Failure
) : NotFoundEvent()
