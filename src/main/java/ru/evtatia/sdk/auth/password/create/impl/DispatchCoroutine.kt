/*
 * Two parallel helpers turn a first- or second-password state into the matching request, which
 * carries that state's single value, and emit it through the AcceptTermsState receiver.
 */
package ru.evtatia.sdk.auth.password.create.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.password.create.CreatePasswordState
import ru.evtatia.sdk.auth.password.create.FirstPasswordRequest
import ru.evtatia.sdk.auth.password.create.FirstPasswordState
import ru.evtatia.sdk.auth.password.create.SecondPasswordRequest
import ru.evtatia.sdk.auth.password.create.SecondPasswordState

private suspend fun AcceptTermsState.dispatchFirstPassword(state: CreatePasswordState) {
    // Throws ClassCastException unless the caller passes a FirstPasswordState.
    val firstPasswordState = state as FirstPasswordState
    val (value) = firstPasswordState
    val request = FirstPasswordRequest(
        firstPassword = value
    )
    emit(request)
}

private suspend fun AcceptTermsState.dispatchSecondPassword(state: CreatePasswordState) {
    // Same contract as above: only a SecondPasswordState is accepted.
    val secondPasswordState = state as SecondPasswordState
    val (value) = secondPasswordState
    val request = SecondPasswordRequest(
        secondPassword = value
    )
    emit(request)
}
