package ru.evtatia.sdk.auth.loading

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.login.LoginProcess
import ru.evtatia.sdk.auth.api.model.Failure

/** The loading screen's state while the process starts. */
data object LoadingProgress

/** The process of processType started; the screen opens its first step. */
data class LoadingStarted(val process: LoginProcess, val processType: ProcessType)

/** Starting the process failed; the screen shows failure with a retry. */
data class LoadingFailed(val failure: Failure)
