/*
 * Handles one accept-terms event as a suspend call: an Accept goes to the interactor's
 * acceptTerms, and EnrollmentSuccess or Fail become a ShowEnrollment or ShowError effect.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import logic.PayloadUpdates
import ru.evtatia.sdk.auth.acceptTerms.Accept
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsEvent
import ru.evtatia.sdk.auth.acceptTerms.EnrollmentSuccess
import ru.evtatia.sdk.auth.acceptTerms.Fail
import ru.evtatia.sdk.auth.acceptTerms.ShowEnrollment
import ru.evtatia.sdk.auth.acceptTerms.ShowError

// One class serves several call sites; the variant selects how the event is handled.
class AcceptTermsEventLambda(
    val payloadUpdates: PayloadUpdates,
    val event: AcceptTermsEvent,
    val caseIndex: Int
) : suspend () -> Any? {

    /**
     * Each branch casts event, so a caseIndex that does not match the event's class throws
     * ClassCastException; case 0 returns the interactor's result, the others Unit.
     */
    override suspend fun invoke(): Any? = when (caseIndex) {
        0 -> payloadUpdates.interactor.acceptTerms((event as Accept).processId)
        1 -> {
            payloadUpdates.showEffect.invoke(ShowEnrollment((event as EnrollmentSuccess).process))
            Unit
        }
        else -> {
            payloadUpdates.showEffect.invoke(ShowError((event as Fail).failure))
            Unit
        }
    }
}
