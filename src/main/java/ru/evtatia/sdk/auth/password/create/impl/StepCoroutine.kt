package ru.evtatia.sdk.auth.password.create.impl

import app.navigation.AcceptTermsState
import runtime.ArgumentHolder

// Hands the held value on and returns whatever the handler produces.
private suspend fun AcceptTermsState.stepCoroutine(message: ArgumentHolder): Any? {
    // Takes only the first component of the holder; any others are ignored.
    val (value) = message
    return process(value)
}
