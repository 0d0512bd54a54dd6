package ru.evtatia.sdk.auth.password.create

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.model.Failure

/** The backend took the new password: the process goes on to process; offersIsChecked, the news and offers choice. */
internal data class PasswordCreateSuccess(val process: AuthProcess, val offersIsChecked: Boolean = true)

/** The backend refused the new password with failure. */
internal data class PasswordCreateFailure(val failure: Failure)
