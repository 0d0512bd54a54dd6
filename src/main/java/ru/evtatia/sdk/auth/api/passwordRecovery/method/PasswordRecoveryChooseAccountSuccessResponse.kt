package ru.evtatia.sdk.auth.api.passwordRecovery.method

import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess
import w6.b_2

/**
 * Picked for any object lacking "error"; nothing checks that "process" is present.
 */
internal data class PasswordRecoveryChooseAccountSuccessResponse(
    @b_2("process")
    val process: PasswordRecoveryProcess
) : PasswordRecoveryChooseAccountResponse()
