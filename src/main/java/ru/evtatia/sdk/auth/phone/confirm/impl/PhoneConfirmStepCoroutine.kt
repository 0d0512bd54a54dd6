/*
 * Calls scope.block as a RuntimeFunction with the held argument value and returns whatever it
 * yields unchanged.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import dependency.RuntimeDependency
import runtime.ArgumentHolder
import runtime.RuntimeFunction

class PhoneConfirmStepCoroutine(val scope: RuntimeDependency, val params: ArgumentHolder) {
    suspend operator fun invoke(): Any? {
        return (scope.block as RuntimeFunction).invoke(params.value)
    }
}
