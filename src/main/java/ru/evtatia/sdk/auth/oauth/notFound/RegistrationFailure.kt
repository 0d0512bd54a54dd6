/*
 * Wraps a Failure as a not-found event for an unsuccessful registration.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.model.Failure

internal data class RegistrationFailure(
    val failure: Failure
) : NotFoundEvent()
