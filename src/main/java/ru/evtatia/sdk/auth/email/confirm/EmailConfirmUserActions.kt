package ru.evtatia.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType

/** The user typed code. */
data class EmailConfirmCodeChanged(val code: String) : EmailConfirmUserAction

/** The user asks for a new code. */
data class ResendCodeAction(val processType: ProcessType, val processId: String) : EmailConfirmUserAction

/** The user wants to enter another email. */
data class ChangeEmailAction(val processType: ProcessType, val processId: String) : EmailConfirmUserAction

/** The user wants to start the process over while it lasts. */
data class StartTimerAction(
    val processType: ProcessType,
    val processId: String,
    val expireAt: OffsetDateTime
) : EmailConfirmUserAction

/** The screen opened for a process of processType. */
data class ProcessTypeEvent(val processType: ProcessType) : EmailConfirmUserAction

/** The user asks for help. */
data object EmailConfirmHelpAction : EmailConfirmUserAction
