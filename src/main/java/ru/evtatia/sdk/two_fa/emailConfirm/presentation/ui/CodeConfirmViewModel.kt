package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.j0_2
import androidx.lifecycle.viewModelScope
import args.WrappedActionArgument
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import march.Command
import march.Runtime
import march.RuntimeConfig
import march.RuntimeDependency
import march.RuntimeEvents
import march.RuntimeResult
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.emailConfirm.impl.ConfirmStateBinder
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmDeps
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Keeps a code screen's runtime while its destination stays on the back stack: it shows the Init
 * state and starts the first session at once, or goes on from the state saved in handle (written
 * by ConfirmStateBinder of stateKind, as the screen's own state, stateOf).
 */
internal class CodeConfirmViewModel(
    processId: String,
    repository: EmailConfirmRepository,
    analyticsLogger: EmailConfirm.AnalyticsLogger?,
    handle: j0_2,
    stateKind: Int,
    stateOf: (EmailConfirm.State) -> Any
) : ViewModel() {
    val events = RuntimeEvents()
    private val saved = restore(processId, handle)
    private val initial = saved ?: EmailConfirm.State.Init(processId)
    val shown = RuntimeDependency(initial, events)
    val effects = RuntimeConfig()

    init {
        val reducer = EmailConfirmReducer(shown, effects, events, repository, analyticsLogger)
        val start = listOfNotNull(
            WrappedActionArgument(Command { shown.show(initial) }),
            if (saved == null) WrappedActionArgument(Command { repository.send(processId) }) else null
        )
        val binder = ConfirmStateBinder(handle, stateKind)
        shown.states.onEach { binder(stateOf(it as EmailConfirm.State)) }.launchIn(viewModelScope)
        Runtime(viewModelScope, RuntimeResult(start, initial), reducer)
    }

    // A saved session goes on with its code (a check in flight is lost: its code may be sent again)
    private fun restore(processId: String, handle: j0_2): EmailConfirm.State? {
        val session = handle.a(EmailConfirmDeps.SESSION_KEY) as Session?
        val failure = handle.a(EmailConfirmDeps.FAILURE_KEY) as Throwable?
        val code = handle.a(EmailConfirmDeps.CONFIRM_CODE_KEY) as String? ?: ""
        return when {
            session == null -> failure?.let { EmailConfirm.State.InitialError(processId, it) }
            failure != null -> EmailConfirm.State.Error(processId, session, code, failure)
            else -> EmailConfirm.State.Content(processId, session, code, code.length == session.codeLength)
        }
    }
}
