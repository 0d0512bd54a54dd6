package ru.evtatia.sdk.auth.api.passwordRecovery.method

import ru.evtatia.sdk.auth.api.model.ProcessError
import w6.b_2

/**
 * ChooseAccountDeserializer picks this type whenever the JSON has an "error" member.
 */
internal data class PasswordRecoveryChooseAccountErrorResponse(
    @b_2("error")
    val error: ProcessError
) : PasswordRecoveryChooseAccountResponse()
