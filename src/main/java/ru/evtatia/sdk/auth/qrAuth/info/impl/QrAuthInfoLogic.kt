/*
 * Maps the info screen's current state and an action to a RuntimeResult: the next state plus
 * commands to run. Loading and confirming switch to Loading and run a repository call whose
 * outcome is a state (Content, ErrorInfo, ErrorAccept) or an effect. invoke itself also accepts
 * those as actions, where a state replaces the current one and an effect is passed to
 * context.events. Every step first hands the state to context.dependency.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.RulesViolationFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.signIn.SignInRepositoryImpl
import ru.evtatia.sdk.auth.qrAuth.info.CloseEffect
import ru.evtatia.sdk.auth.qrAuth.info.ContinueEffect
import ru.evtatia.sdk.auth.qrAuth.info.FailureEffect
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoCloseAction
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoEffect
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoEvent
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoProcessEvent
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoReloadAction
import ru.evtatia.sdk.auth.qrAuth.info.presentation.Content
import ru.evtatia.sdk.auth.qrAuth.info.presentation.ErrorAccept
import ru.evtatia.sdk.auth.qrAuth.info.presentation.ErrorInfo
import ru.evtatia.sdk.auth.qrAuth.info.presentation.InfoState
import ru.evtatia.sdk.auth.qrAuth.info.presentation.Loading
import tb.t_2

/**
 * The QR sign-in info screen's logic: loads what asks to sign in by the process, confirms it once
 * asked; an expired code or a refusal leads to the failure screen, another failure shows with a
 * retry (message gives its text). Closing declines.
 */
internal class QrAuthInfoLogic(
    private val context: t_2,
    private val repository: SignInRepositoryImpl,
    private val processId: String,
    private val message: (Failure) -> String
) : o8.m_2 {

    /**
     * Reload takes the same path as the first load.
     */
    override fun invoke(state: Any?, action: Any?): Any? = when (action) {
        is QrAuthInfoEvent, QrAuthInfoReloadAction -> step(Loading, WrappedActionArgument(Command {
            // Success gives Content with the loaded info; a failure goes through fail, ending as
            // ErrorInfo when it is neither an expired code nor a rules violation.
            repository.info(processId).fold({ Content(it) }, { fail(it) { failure -> ErrorInfo(message(failure)) } })
        }))
        is QrAuthInfoProcessEvent -> if (state is Content || state is ErrorAccept) {
            // Confirming is taken only from Content or ErrorAccept, so a second tap while the call
            // is in Loading starts no second confirm.
            step(Loading, WrappedActionArgument(Command {
                repository.confirm(action.processId).fold({ ContinueEffect }, { fail(it) { failure -> ErrorAccept(message(failure)) } })
            }))
        } else {
            step(state)
        }
        // Closing keeps the state and only emits CloseEffect.
        QrAuthInfoCloseAction -> step(state, effect(CloseEffect))
        is InfoState -> step(action)
        is QrAuthInfoEffect -> step(state, effect(action))
        else -> step(state)
    }

    private fun fail(error: Throwable, shown: (Failure) -> InfoState): Any {
        // A throwable that is not a Failure becomes a TechnicalFailure with its message, so later
        // checks always see a Failure.
        val failure = error as? Failure ?: TechnicalFailure(error.message)
        return when {
            // An expired code yields FailureEffect(null) and a rules violation yields
            // FailureEffect with the failure; only the remaining failures stay on this screen
            // through shown.
            failure is FeatureFailure && failure.error == ErrorCodeExpired -> FailureEffect(null)
            failure is RulesViolationFailure -> FailureEffect(failure)
            else -> shown(failure)
        }
    }

    /**
     * The command list always begins with the context.dependency call for state, followed by any
     * given commands in order.
     */
    private fun step(state: Any?, vararg commands: Any) =
        RuntimeResult<Any?, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)

    private fun effect(effect: Any) = ActionArgument(Command { context.events(effect) })
}
