/*
 * Reduces login-entry actions against the current LoginInputBase into a RuntimeResult holding the
 * next state and its commands. The first command always publishes that state through
 * context.dependency; later ones emit a one-shot effect through context.events or run a backend
 * call. Submit and enroll both move to LoginSecondaryInput and start a call. The call's outcome
 * comes back as a LoginProcessReady or LoginFailure action, which restores LoginInput with the
 * same login and forwards itself as the effect.
 */
package ru.evtatia.sdk.auth.login.impl

import app.core.MultiPurposeHandler
import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.login.LoginAction
import ru.evtatia.sdk.auth.login.LoginBackAction
import ru.evtatia.sdk.auth.login.LoginCancel
import ru.evtatia.sdk.auth.login.LoginChanged
import ru.evtatia.sdk.auth.login.LoginEnroll
import ru.evtatia.sdk.auth.login.LoginFailure
import ru.evtatia.sdk.auth.login.LoginInput
import ru.evtatia.sdk.auth.login.LoginInputBase
import ru.evtatia.sdk.auth.login.LoginProcessReady
import ru.evtatia.sdk.auth.login.LoginProgress
import ru.evtatia.sdk.auth.login.LoginSecondaryInput
import ru.evtatia.sdk.auth.login.LoginSubmit
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.t_2

/**
 * The login entry's logic: a login typed may be sent while none is on its way; the backend's next
 * step or refusal is shown once it answers. Enrolling starts an enrollment process for the login
 * instead.
 */
internal class LoginReducer(
    private val context: t_2,
    private val repository: MultiPurposeHandler,
    private val route: AuthRoute.LoginEnter
) : o8.m_2 {

    override fun invoke(state: Any?, action: Any?): Any? {
        // The state arrives untyped; anything that is not a LoginInputBase throws
        // ClassCastException at this cast.
        val current = state as LoginInputBase
        // Any action not listed keeps the state and only republishes it.
        return when (action) {
            is LoginChanged -> if (current is LoginInput) step(LoginInput(action.login)) else step(current)
            // For example, the login "  bob " is not blank, so "bob" is sent. A blank login, or a
            // submit while already in LoginSecondaryInput, just republishes the current state.
            LoginSubmit -> if (current is LoginInput && current.login.isNotBlank()) {
                val login = current.login.trim()
                // Commands run in order: the progress state first, then the LoginProgress effect,
                // then the call whose answer arrives later as an action.
                step(LoginSecondaryInput(login), effect(LoginProgress), send(login) { repository.enterLoginIdentifier(route.processId, login) })
            } else {
                step(current)
            }
            // Enroll is taken from any state and sends current.login untrimmed.
            LoginEnroll -> step(LoginSecondaryInput(current.login), effect(LoginProgress), send(current.login) {
                // An ENROLLMENT process is opened first, then the login is entered into that new
                // process. mapCatching turns a throw from getOrThrow into a failed Result, so a
                // failure of either call reaches LoginFailure.
                repository.loginRequest(ProcessType.ENROLLMENT)
                    .mapCatching { repository.enterLoginIdentifier(it.processId, current.login).getOrThrow() }
            })
            is LoginProcessReady, is LoginFailure -> step(LoginInput(current.login), effect(action as LoginAction))
            // Back keeps the state and emits LoginCancel as a one-shot effect.
            LoginBackAction -> step(current, effect(LoginCancel))
            else -> step(current)
        }
    }

    // Shows state, then runs commands
    private fun step(state: LoginInputBase, vararg commands: Any) =
        RuntimeResult<LoginInputBase, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)

    /**
     * The effect is sent through context.events, separately from state, so it is shown once rather
     * than kept.
     */
    private fun effect(action: LoginAction) = ActionArgument(Command { context.events(action) })

    // Calls the backend for login; its answer is the action that follows
    private fun send(login: String, call: suspend () -> Result<AuthProcess>) =
        WrappedActionArgument(Command {
            // A Failure passes through as it is; any other throwable becomes TechnicalFailure with
            // its message.
            call().fold<LoginAction, _>({ LoginProcessReady(it, login) }, { LoginFailure(it as? Failure ?: TechnicalFailure(it.message)) })
        })
}
