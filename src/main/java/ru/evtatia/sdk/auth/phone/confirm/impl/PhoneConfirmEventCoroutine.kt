/*
 * Emits one UI event through scope.events, chosen by case: 0 shows progress, 1 hides it, and every
 * other value, negatives included, closes the screen.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import dependency.RuntimeDependency
import ru.evtatia.sdk.auth.phone.confirm.Close
import ru.evtatia.sdk.auth.phone.confirm.HideProgress
import ru.evtatia.sdk.auth.phone.confirm.ShowProgress
import runtime.RuntimeEvents

class PhoneConfirmEventCoroutine(val scope: RuntimeDependency, val `case`: Int) {
    suspend operator fun invoke() {
        when (`case`) {
            0 -> (scope.events as RuntimeEvents).invoke(
                ShowProgress
            )
            1 -> (scope.events as RuntimeEvents).invoke(
                HideProgress
            )
            else -> (scope.events as RuntimeEvents).invoke(
                Close
            )
        }
    }
}
