package ru.evtatia.sdk.auth.finishing.failure

/** The user's actions on the finishing failure screen. */
sealed interface FinishingFailureUserAction

/** The user tries again. */
data object FinishingFailureRetryAction : FinishingFailureUserAction

/** The user closes the kit. */
data object FinishingFailureCloseAction : FinishingFailureUserAction

/** The user goes back. */
data object FinishingFailureBackAction : FinishingFailureUserAction

/** The user asks for support. */
data object FinishingFailureSupportAction : FinishingFailureUserAction
