/*
 * Reduces the password entry screen's state between Content, where the user types, and Progress,
 * shown while a request runs. invoke returns a RuntimeResult whose first command publishes the
 * state, followed by any other commands. send wraps a backend call whose result classes come back
 * here as actions, and effect hands a value to context.events for the screen. Both Progress and
 * Content carry the password, so it survives each round trip.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import app.core.MultiPurposeHandler
import app.navigation.m_2
import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.password.enter.Content
import ru.evtatia.sdk.auth.password.enter.PasswordChanged
import ru.evtatia.sdk.auth.password.enter.PasswordEnterBackAction
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFailure
import ru.evtatia.sdk.auth.password.enter.PasswordEnterForgotAction
import ru.evtatia.sdk.auth.password.enter.PasswordEnterSuccess
import ru.evtatia.sdk.auth.password.enter.PasswordEnterViewState
import ru.evtatia.sdk.auth.password.enter.PasswordRecoveryFailure
import ru.evtatia.sdk.auth.password.enter.PasswordRecoverySuccess
import ru.evtatia.sdk.auth.password.enter.PasswordRecoveryTechnicalFailure
import ru.evtatia.sdk.auth.password.enter.Progress
import ru.evtatia.sdk.auth.password.enter.ShowFailure
import ru.evtatia.sdk.auth.password.enter.Submit
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.q_2
import tb.t_2

/**
 * The password entry's logic: a password typed is sent while none is on its way, the backend's
 * next step or refusal follows; "forgot" starts a password recovery of the process's account.
 * Success, recovery and back reach the screen as effects.
 */
internal class PasswordEnterLogic(
    private val context: t_2,
    private val repository: MultiPurposeHandler,
    private val route: AuthRoute.PasswordEnter
) : o8.m_2 {

    override fun invoke(state: Any?, action: Any?): Any? {
        val current = state as PasswordEnterViewState
        // Any state that is neither Content nor Progress throws here.
        val password = (current as? Content)?.password ?: (current as Progress).password
        return when (action) {
            is PasswordChanged -> if (current is Content) step(Content(action.password)) else step(current)
            is Submit -> if (current is Content && action.password.isNotEmpty()) {
                // Progress blocks further Submit and forgot actions until the result action
                // arrives; an empty password is not sent.
                step(Progress(action.password), send {
                    // Uses the process id carried by the action, while recovery uses the route's.
                    repository.loginEnterPassword(action.processId, action.password)
                        .fold({ PasswordEnterSuccess(it) }, { PasswordEnterFailure(failureOf(it)) })
                })
            } else {
                step(current)
            }
            PasswordEnterForgotAction -> if (current is Content) {
                // Progress keeps the typed password, so the Content shown after the answer shows
                // it again.
                step(Progress(password), send {
                    repository.startPasswordRecovery(route.processId).fold({ PasswordRecoverySuccess(it) }, {
                        val failure = failureOf(it)
                        // A FeatureFailure takes the technical variant, which keeps the failure on
                        // the Content it returns to; any other failure returns to plain Content.
                        if (failure is FeatureFailure) PasswordRecoveryTechnicalFailure(failure) else PasswordRecoveryFailure(failure)
                    })
                })
            } else {
                step(current)
            }
            is PasswordEnterFailure -> step(Content(password, action.failure as? FeatureFailure), effect(ShowFailure(action.failure)))
            is PasswordRecoveryFailure -> step(Content(password), effect(ShowFailure(action.failure)))
            is PasswordRecoveryTechnicalFailure -> step(Content(password, action.failure), effect(ShowFailure(action.failure)))
            is PasswordEnterSuccess, is PasswordRecoverySuccess -> step(Content(password), effect(action))
            // Back changes no state; the effect lets the screen navigate.
            PasswordEnterBackAction -> step(current, effect(action))
            else -> step(current)
        }
    }

    // Shows state through the compiled submit source, then runs commands
    private fun step(state: PasswordEnterViewState, vararg commands: Any) =
        RuntimeResult<PasswordEnterViewState, Any>(listOf(ActionArgument(passwordSubmit(m_2(context.dependency), q_2(state)))) + commands, state)

    /**
     * The effect runs after the state is published, because step puts the state command first.
     */
    private fun effect(effect: Any) = ActionArgument(Command { context.events(effect) })

    private fun send(call: suspend () -> Any) = WrappedActionArgument(Command { call() })

    /**
     * A Throwable that is not a Failure becomes a TechnicalFailure with its message.
     */
    private fun failureOf(error: Throwable) = error as? Failure ?: TechnicalFailure(error.message)
}
