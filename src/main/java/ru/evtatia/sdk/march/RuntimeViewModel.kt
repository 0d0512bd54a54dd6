package ru.evtatia.sdk.march

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import march.Runtime
import march.RuntimeConfig
import march.RuntimeResult

/**
 * Keeps a screen's runtime while the screen stays on the back stack: b is the state it draws, c the
 * one-off effects it shows, and e sends it the user's action. The reducer is made
 * with the view model and the effects to show.
 */
class RuntimeViewModel<S : Any, A : Any, E : Any>(
    initial: RuntimeResult<S, A>,
    reducer: RuntimeViewModel<S, A, E>.(RuntimeConfig) -> (S, A) -> RuntimeResult<S, A>
) : ViewModel() {
    private val effects = RuntimeConfig()
    private val runtime = Runtime(viewModelScope, initial, reducer(this, effects))

    val b: StateFlow<S> get() = runtime.states

    @Suppress("UNCHECKED_CAST")
    val c: Flow<E> get() = effects.effects as Flow<E>

    fun e(action: A) {
        viewModelScope.launch { runtime.dispatch(action) }
    }
}
