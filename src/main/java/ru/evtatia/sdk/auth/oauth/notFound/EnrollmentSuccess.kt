/*
 * A not-found event that carries the enrollment process obtained on success.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess

internal data class EnrollmentSuccess(
    val process: EnrollmentProcess
) : NotFoundEvent()
