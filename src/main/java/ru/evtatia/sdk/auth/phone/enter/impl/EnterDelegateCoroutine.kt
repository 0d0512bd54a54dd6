/*
 * Passes the value held in request to dependency and returns its result unchanged.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import app.runtime.ArgumentHolder

internal suspend fun AcceptTermsState.enterDelegate(
    request: ArgumentHolder
): Any? {
    return dependency(request.value)
}
