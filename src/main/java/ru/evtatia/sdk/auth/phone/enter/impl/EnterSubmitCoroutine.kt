/*
 * Sends an EnterRequest built from a submittable state's phone and the parent's settings through
 * events.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterRequest
import ru.evtatia.sdk.auth.phone.enter.EnterState
import ru.evtatia.sdk.auth.phone.enter.EnterSubmittable

internal suspend fun AcceptTermsState.enterSubmit(state: EnterState, parent: EnterContext) {
    // The cast requires an EnterSubmittable state and throws ClassCastException otherwise.
    events(
        EnterRequest((state as EnterSubmittable).phone, settings = parent.settings)
    )
}
