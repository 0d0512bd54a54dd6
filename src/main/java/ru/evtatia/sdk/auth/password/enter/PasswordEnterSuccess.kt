package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.AuthProcess

/** The password was accepted: the process goes on to process. */
internal data class PasswordEnterSuccess(val process: AuthProcess) : PasswordEnterResult()
