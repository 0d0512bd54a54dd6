/*
 * Reduces not-found screen actions. StartRegistration, taken only in OAuthNotFoundState, moves to
 * RegistrationProgress and registers using the token of the route's social error. The outcome
 * returns as RegistrationSuccess or RegistrationFailure; both reset to OAuthNotFoundState and emit
 * a navigation or failure effect. StartLogin keeps the state and emits navigation to the login
 * entry, using the action's process id, the LOGIN type and the route's expiry.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import args.ActionArgument
import args.WrappedActionArgument
import java.io.IOException
import march.Command
import march.RuntimeResult
import repository.RegistrationV2Repository
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationSuspendLambda
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.oauth.notFound.NavigateAction
import ru.evtatia.sdk.auth.oauth.notFound.NotFoundAction
import ru.evtatia.sdk.auth.oauth.notFound.OAuthNotFoundState
import ru.evtatia.sdk.auth.oauth.notFound.RegistrationFailure
import ru.evtatia.sdk.auth.oauth.notFound.RegistrationProgress
import ru.evtatia.sdk.auth.oauth.notFound.RegistrationSuccess
import ru.evtatia.sdk.auth.oauth.notFound.ShowFailure
import ru.evtatia.sdk.auth.oauth.notFound.StartLogin
import ru.evtatia.sdk.auth.oauth.notFound.StartRegistration
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import tb.t_2

/**
 * The not-found screen's logic: registering an account from the social account (while nothing runs)
 * opens the step the registration leads to, or shows its refusal; signing in instead opens the
 * login entry of the same process.
 */
internal class NotFoundReducer(
    private val context: t_2,
    private val repository: RegistrationV2Repository,
    private val route: AuthRoute.OauthNotFound
) : o8.m_2 {

    /**
     * StartRegistration in any other state, such as RegistrationProgress, just republishes that
     * state, so a second tap cannot start a second call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, action: Any?): Any? = when (action) {
        is StartRegistration -> if (state != OAuthNotFoundState) step(state) else step(RegistrationProgress, WrappedActionArgument(Command {
            val result = try {
                // The call's result is cast unchecked to Result<RegistrationProcess>.
                RegistrationSuspendLambda(repository, route.error.token, 0).invoke() as Result<RegistrationProcess>
            } catch (e: IOException) {
                // An IOException becomes NetworkConnectionFailure with its message; no other
                // exception is caught in this block.
                Result.failure(NetworkConnectionFailure(e.message))
            }
            // A Failure passes through as it is; any other throwable becomes TechnicalFailure with
            // its message. Success carries the process, whose step the router maps to the next
            // registration route.
            result.fold({ RegistrationSuccess(it) }, { RegistrationFailure(it as? Failure ?: TechnicalFailure(it.message)) })
        }))
        is StartLogin -> step(state, effect(NavigateAction(AuthRoute.LoginEnter(action.processId, ProcessType.LOGIN, route.expireAt))))
        is RegistrationSuccess -> step(OAuthNotFoundState, effect(NavigateAction(AuthRouter.routeOf(action.process.step, ProcessType.REGISTRATION))))
        is RegistrationFailure -> step(OAuthNotFoundState, effect(ShowFailure(action.failure)))
        else -> step(state)
    }

    /**
     * Effects go through context.events, apart from state, so each is handled once by the screen.
     */
    private fun effect(action: NotFoundAction) = ActionArgument(Command { context.events(action) })

    // Shows state, then runs commands
    private fun step(state: Any?, vararg commands: Any) =
        RuntimeResult<Any?, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)
}
