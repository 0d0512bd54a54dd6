/*
 * Effect carrying the enrollment process, emitted when EnrollmentSuccess is handled.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess

data class ShowEnrollment(
    val process: EnrollmentProcess
) : AcceptTermsEffect()
