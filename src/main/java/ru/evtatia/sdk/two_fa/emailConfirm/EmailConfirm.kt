/*
 * Declares the email code screen's states, the actions that move it between them and the one-off
 * effects it sends to the screen. It also declares a hook that logs each action against the state
 * it arrives in.
 */
package ru.evtatia.sdk.two_fa.emailConfirm

import ru.evtatia.sdk.two_fa.domain.Session

/**
 * The email confirmation screen's states, actions and effects.
 */
interface EmailConfirm {

    sealed class State {
        /**
         * Only Init and Confirm override this to true, so progress shows while the session starts
         * and while a code is being checked.
         */
        open val isEnabledProgressIndicator: Boolean get() = false

        data class Init(val processId: String) : State() {
            override val isEnabledProgressIndicator get() = true
        }

        data class InitialError(val processId: String, val failure: Throwable) : State()

        data class Content(
            val processId: String,
            val session: Session,
            val confirmCode: String,
            val enableConfirmAction: Boolean
        ) : State()

        data class Error(
            val processId: String,
            val session: Session,
            val confirmCode: String,
            val failure: Throwable
        ) : State()

        data class Confirm(val processId: String, val session: Session, val confirmCode: String) : State() {
            override val isEnabledProgressIndicator get() = true
        }
    }

    /**
     * These include the user's input and also the results of starting a session and checking a
     * code, which the repository returns as actions.
     */
    sealed class Action {
        data class SessionStartSuccess(val session: Session) : Action()
        data class SessionStartFail(val failure: Throwable) : Action()
        data object RestartSession : Action()
        data class CodeChanged(val text: String) : Action()
        data class UpdateCode(val confirmCode: String, val enableConfirmAction: Boolean) : Action()
        data object ConfirmCode : Action()
        data object ShowHelp : Action()
        data object ConfirmSuccess : Action()
        /**
         * attemptsLeft is taken from the backend's rejection of the code.
         */
        data class ConfirmFail(val failure: Throwable, val attemptsLeft: Int) : Action()
        data class TechnicalFailure(val failure: Throwable) : Action()
    }

    sealed class Effect {
        data object FinishWithSuccess : Effect()
        data class ShowFailure(val failure: Throwable) : Effect()
        data object NavigateToHelp : Effect()
    }

    /**
     * Sees each action with the state it arrives in.
     */
    fun interface AnalyticsLogger {
        operator fun invoke(state: State, action: Action)
    }
}
