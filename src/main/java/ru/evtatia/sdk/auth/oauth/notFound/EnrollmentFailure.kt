/*
 * Wraps a Failure as a not-found event for an unsuccessful enrollment.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.model.Failure

internal data class EnrollmentFailure(
    val failure: Failure
) : NotFoundEvent()
