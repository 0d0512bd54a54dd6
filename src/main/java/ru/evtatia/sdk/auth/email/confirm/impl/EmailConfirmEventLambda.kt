/*
 * When invoked, sends one fixed event through the terms state's runtime events; the integer kind
 * given at construction picks which event, and each call sends exactly one.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmBackEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmCloseEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmResendEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmStartEvent
import runtime.RuntimeEvents

// kind selects which event is sent
class EmailConfirmEventLambda(
    private val termsState: AcceptTermsState,
    private val kind: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Mapping: kinds 0, 2 and 3 send the resend event, 1 and 4 the start event, 5 the back
        // event, and any other value, negatives included, the close event; every branch casts
        // events to RuntimeEvents and throws ClassCastException otherwise.
        when (kind) {
            0 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmResendEvent)
            1 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmStartEvent)
            2 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmResendEvent)
            3 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmResendEvent)
            4 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmStartEvent)
            5 -> (termsState.events as RuntimeEvents).invoke(EmailConfirmBackEvent)
            else -> (termsState.events as RuntimeEvents).invoke(EmailConfirmCloseEvent)
        }
    }
}
