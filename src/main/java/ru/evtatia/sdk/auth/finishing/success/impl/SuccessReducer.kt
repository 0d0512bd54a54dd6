package ru.evtatia.sdk.auth.finishing.success.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeConfig
import march.RuntimeResult
import remote.RemoteRepository
import ru.evtatia.sdk.auth.finishing.success.AcquireFailed
import ru.evtatia.sdk.auth.finishing.success.Acquired
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.finishing.success.presentation.ErrorAcquire
import ru.evtatia.sdk.auth.finishing.success.presentation.LoadingState
import ru.evtatia.sdk.auth.finishing.success.presentation.State

/**
 * The success screen: acquires the process's access token and shows it once, or the failure with a
 * retry. message tells a failure's text.
 */
internal class SuccessReducer(
    private val repository: RemoteRepository,
    private val message: (Throwable) -> String,
    private val effects: RuntimeConfig
) : (State, AuthFinishingSuccessAction) -> RuntimeResult<State, AuthFinishingSuccessAction> {

    override fun invoke(state: State, action: AuthFinishingSuccessAction) = when (action) {
        is LoadAcquire -> step(LoadingState, WrappedActionArgument(Command {
            repository.acquire(action.processId).fold({ Acquired(it) }, { AcquireFailed(message(it)) })
        }))
        is Acquired -> step(state, ActionArgument(Command { effects.show(action) }))
        is AcquireFailed -> step(ErrorAcquire(action.message))
    }

    private fun step(state: State, vararg commands: Any) =
        RuntimeResult<State, AuthFinishingSuccessAction>(commands.toList(), state)
}
