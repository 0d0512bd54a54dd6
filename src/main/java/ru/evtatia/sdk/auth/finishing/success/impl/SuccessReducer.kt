/*
 * Reduces the success screen's actions into two chained backend steps: acquiring the access token,
 * then fetching its account. Each call runs as a command whose result returns as the next action.
 * Acquired is reduced straight into LoadAccount within the same call. Finishing and opening the
 * failure screen are one-off effects sent through effects.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeConfig
import march.RuntimeResult
import remote.RemoteRepository
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.finishing.success.AccountBlocked
import ru.evtatia.sdk.auth.finishing.success.AccountFailed
import ru.evtatia.sdk.auth.finishing.success.AccountLoaded
import ru.evtatia.sdk.auth.finishing.success.AcquireFailed
import ru.evtatia.sdk.auth.finishing.success.Acquired
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.FinishAuth
import ru.evtatia.sdk.auth.finishing.success.LoadAccount
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.finishing.success.OpenScreen
import ru.evtatia.sdk.auth.finishing.success.presentation.ErrorAccount
import ru.evtatia.sdk.auth.finishing.success.presentation.ErrorAcquire
import ru.evtatia.sdk.auth.finishing.success.presentation.LoadingState
import ru.evtatia.sdk.auth.finishing.success.presentation.State
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * The success screen: acquires the process's access token, fetches its account and finishes with
 * both, or shows the failure with a retry; an account that support must look at opens the failure
 * screen. message tells a failure's text.
 */
internal class SuccessReducer(
    private val repository: RemoteRepository,
    private val message: (Throwable) -> String,
    private val effects: RuntimeConfig
) : (State, AuthFinishingSuccessAction) -> RuntimeResult<State, AuthFinishingSuccessAction> {

    override fun invoke(state: State, action: AuthFinishingSuccessAction): RuntimeResult<State, AuthFinishingSuccessAction> = when (action) {
        is LoadAcquire -> step(LoadingState, WrappedActionArgument(Command {
            // On failure, only the text that message makes is kept.
            repository.acquire(action.processId).fold({ Acquired(it) }, { AcquireFailed(message(it)) })
        }))
        is Acquired -> invoke(state, LoadAccount(action.accessToken))
        is LoadAccount -> step(LoadingState, WrappedActionArgument(Command {
            // The token travels in AccountFailed, so a retry can fetch the account again without
            // acquiring a new token.
            repository.account(action.accessToken).fold({ AccountLoaded(action.accessToken, it) }, {
                // Only a FeatureFailure whose error is ErrorContactTechnicalSupport counts as
                // blocked; every other failure becomes AccountFailed.
                if ((it as? FeatureFailure)?.error == ErrorContactTechnicalSupport) AccountBlocked
                else AccountFailed(action.accessToken, message(it))
            })
        }))
        is AccountLoaded -> step(state, show(FinishAuth(action.accessToken, action.account)))
        is AccountFailed -> step(ErrorAccount(action.accessToken, action.message))
        // The state stays as it is; the step only opens the failure screen.
        AccountBlocked -> step(state, show(OpenScreen(AuthRoute.AuthFinishingFailure())))
        is AcquireFailed -> step(ErrorAcquire(action.message))
    }

    private fun show(effect: Any) = ActionArgument(Command { effects.show(effect) })

    /**
     * Unlike the reducers that redraw through a context, this step adds no redraw command. The new
     * state reaches the screen only as the result's state.
     */
    private fun step(state: State, vararg commands: Any) =
        RuntimeResult<State, AuthFinishingSuccessAction>(commands.toList(), state)
}
