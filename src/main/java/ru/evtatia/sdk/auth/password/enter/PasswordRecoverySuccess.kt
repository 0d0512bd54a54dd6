/*
 * Data-class result carrying a PasswordRecoveryProcess, with generated equality based on it.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess

internal data class PasswordRecoverySuccess(
    val process: PasswordRecoveryProcess
) : PasswordEnterResult()
