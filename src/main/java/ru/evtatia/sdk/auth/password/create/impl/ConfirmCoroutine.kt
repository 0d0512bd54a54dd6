/*
 * Builds a ConfirmRequest from a confirm-step state and the token in params, then emits it through
 * the AcceptTermsState receiver.
 */
package ru.evtatia.sdk.auth.password.create.impl

import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.password.create.ConfirmPasswordState
import ru.evtatia.sdk.auth.password.create.ConfirmRequest
import ru.evtatia.sdk.auth.password.create.CreateParams
import ru.evtatia.sdk.auth.password.create.CreatePasswordState

private suspend fun AcceptTermsState.confirmCoroutine(state: CreatePasswordState, params: CreateParams) {
    // Any other CreatePasswordState subtype throws ClassCastException here.
    val confirmPasswordState = state as ConfirmPasswordState
    val (firstPassword) = confirmPasswordState
    // Only the third component of params is used, as the session token.
    val (_, _, token) = params
    val request = ConfirmRequest(
        firstPassword = firstPassword,
        sessionToken = token
    )
    emit(request)
}
