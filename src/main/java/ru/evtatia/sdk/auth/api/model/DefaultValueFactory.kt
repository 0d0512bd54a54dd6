package ru.evtatia.sdk.auth.api.model

import androidx.compose.runtime.mutableStateOf

/** Makes the initial value of a screen's saveable state (kind 23: a dialog, not shown). */
class DefaultValueFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = mutableStateOf(false)
}
