package ru.evtatia.sdk.two_fa.entryPoint

import ru.evtatia.sdk.two_fa.exception.EntryPointFailure

/** The entry point's model: its states and actions. */
internal interface EntryPoint {
    sealed class State {
        data object Init : State()

        data class InitialError(val failure: EntryPointFailure) : State()
    }

    sealed class Action {
        data object RestartLoadingContext : Action()
    }
}
