/*
 * Three suspend extensions on AcceptTermsState, each passing a different fixed action object to
 * events, so callers choose the action by function name.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.phone.enter.EnterAction
import ru.evtatia.sdk.auth.phone.enter.EnterDelegateAction
import ru.evtatia.sdk.auth.phone.enter.EnterOtherAction

internal suspend fun AcceptTermsState.enterAction() {
    events(EnterAction)
}

internal suspend fun AcceptTermsState.enterOtherAction() {
    events(EnterOtherAction)
}

internal suspend fun AcceptTermsState.enterDelegateAction() {
    events(EnterDelegateAction)
}
