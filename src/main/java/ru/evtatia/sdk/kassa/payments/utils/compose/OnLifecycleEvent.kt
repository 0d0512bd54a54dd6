/*
 * Runs a caller-supplied callback for each lifecycle event of the current LifecycleOwner. One
 * observer is attached per owner and removed when the composable leaves or the owner changes. At
 * event time, dispatch reads the latest callback from updated state.
 */
package ru.evtatia.sdk.kassa.payments.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Aggregates a single lifecycle event observer attached to current LifecycleOwner.
 *
 * @param onEvent will be called at the appropriate lifecycle events specified as a parameter.
 */
@Composable
internal fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The callback is held as updated state so that a new lambda passed on recomposition is used
    // by the existing observer without re-registering it.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // The effect is keyed on the owner only, so a different owner disposes the old observer and
    // attaches one to the new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        createDisposableEffect(lifecycleOwner, eventHandler)
    }
}

private fun DisposableEffectScope.createDisposableEffect(
    lifecycleOwner: State<LifecycleOwner>,
    eventHandler: State<(owner: LifecycleOwner, event: Lifecycle.Event) -> Unit>
): DisposableEffectResult {
    val lifecycle = lifecycleOwner.value.lifecycle
    val observer = LifecycleEventObserver { owner, event ->
        dispatchLifecycleEvent(eventHandler, owner, event)
    }

    lifecycle.addObserver(observer)

    return onDispose {
        lifecycle.removeObserver(observer)
    }
}

private fun dispatchLifecycleEvent(
    eventHandler: State<(owner: LifecycleOwner, event: Lifecycle.Event) -> Unit>,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    eventHandler.value.invoke(owner, event)
}
