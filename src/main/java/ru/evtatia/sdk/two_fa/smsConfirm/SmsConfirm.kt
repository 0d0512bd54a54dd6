package ru.evtatia.sdk.two_fa.smsConfirm

import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** The SMS screen's model: its states and the actions it is sent. */
interface SmsConfirm {
    sealed class State {
        open val isEnabledProgressIndicator: Boolean get() = false

        data class Init(val processId: String) : State()

        data class InitialError(val processId: String, val failure: Throwable) : State()

        data class Content(val processId: String, val session: Session, val confirmCode: String) : State()

        data class Error(val processId: String, val session: Session, val confirmCode: String, val failure: Throwable) : State()

        data class Confirm(val processId: String, val session: Session, val confirmCode: String) : State() {
            override val isEnabledProgressIndicator get() = true
        }

        companion object {
            /** The screen's state for the code screens' one (EmailConfirm's) that it runs on. */
            fun of(state: EmailConfirm.State): State = when (state) {
                is EmailConfirm.State.Init -> Init(state.processId)
                is EmailConfirm.State.InitialError -> InitialError(state.processId, state.failure)
                is EmailConfirm.State.Content -> Content(state.processId, state.session, state.confirmCode)
                is EmailConfirm.State.Error -> Error(state.processId, state.session, state.confirmCode, state.failure)
                is EmailConfirm.State.Confirm -> Confirm(state.processId, state.session, state.confirmCode)
            }
        }
    }

    sealed class Action {
        /** The user typed code, the one sent by SMS. */
        data class CodeChanged(val code: String) : Action()
        data object RestartSession : Action()
        data object ShowHelp : Action()
    }
}
