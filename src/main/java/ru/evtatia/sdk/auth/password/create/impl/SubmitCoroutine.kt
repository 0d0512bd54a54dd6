/*
 * Works like the confirm step but builds a SubmitRequest from the state's first component and the
 * third component of params, then emits it through the receiver.
 */
package ru.evtatia.sdk.auth.password.create.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.password.create.CreateParams
import ru.evtatia.sdk.auth.password.create.CreatePasswordState
import ru.evtatia.sdk.auth.password.create.SubmitPasswordState
import ru.evtatia.sdk.auth.password.create.SubmitRequest

private suspend fun AcceptTermsState.submitCoroutine(state: CreatePasswordState, params: CreateParams) {
    // A state of any other subtype throws ClassCastException.
    val submitPasswordState = state as SubmitPasswordState
    val (firstPassword) = submitPasswordState
    val (_, _, token) = params
    val request = SubmitRequest(
        firstPassword = firstPassword,
        sessionToken = token
    )
    emit(request)
}
