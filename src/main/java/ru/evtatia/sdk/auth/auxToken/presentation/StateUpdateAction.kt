package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.runtime.MutableState

/** Hides what state shows (kind 26: a dialog). */
class StateUpdateAction(val state: MutableState<Boolean>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        state.value = false
        return Unit
    }
}
