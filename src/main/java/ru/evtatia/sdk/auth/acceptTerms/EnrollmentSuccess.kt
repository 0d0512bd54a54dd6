/*
 * Event carrying an enrollment process; the event lambda turns it into ShowEnrollment.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess

data class EnrollmentSuccess(
    val process: EnrollmentProcess
) : AcceptTermsEvent()
