package ru.evtatia.sdk.auth.password.create

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.model.Failure

/** The backend took the new password: the process goes on to process. */
internal data class PasswordCreateSuccess(val process: AuthProcess)

/** The backend refused the new password with failure. */
internal data class PasswordCreateFailure(val failure: Failure)
