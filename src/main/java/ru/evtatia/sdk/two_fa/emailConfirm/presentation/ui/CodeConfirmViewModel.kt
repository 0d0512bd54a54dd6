package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import args.WrappedActionArgument
import march.Command
import march.Runtime
import march.RuntimeConfig
import march.RuntimeDependency
import march.RuntimeEvents
import march.RuntimeResult
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Keeps a code screen's runtime while its destination stays on the back stack: it shows the Init
 * state and starts the first session at once.
 */
internal class CodeConfirmViewModel(
    processId: String,
    repository: EmailConfirmRepository,
    analyticsLogger: EmailConfirm.AnalyticsLogger?
) : ViewModel() {
    val events = RuntimeEvents()
    private val initial = EmailConfirm.State.Init(processId)
    val shown = RuntimeDependency(initial, events)
    val effects = RuntimeConfig()

    init {
        val reducer = EmailConfirmReducer(shown, effects, events, repository, analyticsLogger)
        val start = listOf(
            WrappedActionArgument(Command { shown.show(initial) }),
            WrappedActionArgument(Command { repository.send(processId) })
        )
        Runtime(viewModelScope, RuntimeResult(start, initial), reducer)
    }
}
