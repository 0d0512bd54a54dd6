/*
 * Resends an EnterRequest built from a retryable state's phone and the parent's settings through
 * events.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterRequest
import ru.evtatia.sdk.auth.phone.enter.EnterRetryable
import ru.evtatia.sdk.auth.phone.enter.EnterState

internal suspend fun AcceptTermsState.enterRetry(state: EnterState, parent: EnterContext) {
    // The cast requires an EnterRetryable state and throws ClassCastException for any other
    // EnterState.
    events(
        EnterRequest((state as EnterRetryable).phone, settings = parent.settings)
    )
}
