package ru.evtatia.sdk.auth.email.confirm.impl

import app.navigation.AcceptTermsState
import runtime.ArgumentHolder
import runtime.RuntimeDependency

// Passes the holder's value to the dependency and returns its result
class EmailConfirmInvokeLambda(
    private val termsState: AcceptTermsState,
    private val holder: ArgumentHolder
) : suspend () -> Any? {

    /**
     * Throws ClassCastException when the dependency is not a RuntimeDependency; its result is
     * returned unchanged.
     */
    override suspend fun invoke(): Any? =
        (termsState.dependency as RuntimeDependency).invoke(holder.value)
}
