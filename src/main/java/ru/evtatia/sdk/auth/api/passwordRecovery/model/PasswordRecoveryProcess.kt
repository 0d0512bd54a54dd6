package ru.evtatia.sdk.auth.api.passwordRecovery.model

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.login.model.LoginProcess

/** A password recovery the backend started as a process of its own, at its first step. */
data class PasswordRecoveryProcess(val step: LoginProcess) : AuthProcess by step
