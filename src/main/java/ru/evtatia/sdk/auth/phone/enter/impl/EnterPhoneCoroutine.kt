/*
 * Turns a filled enter state into a SubmitPhoneRequest that carries its phone and the parent's
 * settings, then sends it through events.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterFilled
import ru.evtatia.sdk.auth.phone.enter.EnterState
import ru.evtatia.sdk.auth.phone.enter.SubmitPhoneRequest

internal suspend fun AcceptTermsState.enterPhone(state: EnterState, parent: EnterContext) {
    // The cast throws ClassCastException unless state is EnterFilled.
    events(
        SubmitPhoneRequest((state as EnterFilled).phone, settings = parent.settings)
    )
}
