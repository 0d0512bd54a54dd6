/*
 * Unlike the events beside it, this is a not-found action that asks to display a Failure.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.model.Failure

internal data class ShowFailure(
    val failure: Failure
) : NotFoundAction()
