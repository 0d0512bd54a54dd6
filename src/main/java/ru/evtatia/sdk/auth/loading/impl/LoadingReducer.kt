/*
 * Reduces the loading screen's actions into a new state plus commands, and every result first
 * redraws the state through context.dependency. Backend calls run as commands whose results return
 * as actions. A started process, or the next OAuth step, is passed to context.events. Any failure
 * becomes LoadingFailed, which then becomes the new state.
 */
package ru.evtatia.sdk.auth.loading.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.loading.LoadAction
import ru.evtatia.sdk.auth.loading.LoadingFailed
import ru.evtatia.sdk.auth.loading.LoadingProgress
import ru.evtatia.sdk.auth.loading.LoadingStarted
import ru.evtatia.sdk.auth.loading.LoadingState
import ru.evtatia.sdk.auth.loading.m_2
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeEsiaRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeStateRequest
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode
import tb.t_2

/**
 * The loading screen's logic: a load starts a process of the config's type (an enrollment when
 * forced) while none is starting, then hands the started process on (or, for the config's social
 * service, the step that opens its page; the OAuth code it hands back leads to the next step) or
 * shows the failure.
 */
internal class LoadingReducer(
    private val context: t_2,
    private val dispatcher: Dispatcher,
    private val config: Config
) : o8.m_2 {

    /**
     * A LoadAction while the state is LoadingProgress only redraws, so repeated loads do not start
     * another request.
     */
    override fun invoke(state: Any?, action: Any?): Any? = when (action) {
        is LoadAction -> if (state == LoadingProgress) step(state) else {
            // A forced registration requests ENROLLMENT whatever config.processType is.
            val type = if (action.isForcedRegistration) ProcessType.ENROLLMENT else config.processType
            step(LoadingProgress, WrappedActionArgument(Command {
                // With no social service configured, the started process is handed on as
                // LoadingStarted. Otherwise an OAuth process is created on it, and that result is
                // handed on.
                dispatcher.repository.loginRequest(type).fold({ process ->
                    val service = config.oauthServiceProvider ?: return@fold LoadingStarted(process, type)
                    dispatcher.repository.createOauthProcess(process.processId, service).fold({ it }, ::failed)
                }, ::failed)
            }))
        }
        is m_2 -> step(LoadingProgress, WrappedActionArgument(Command {
            // Inside this command, code and state are query parameters that shadow the reducer's
            // state. A missing parameter becomes an empty string.
            val (code, state) = listOf("code", "state").map { action.data.getQueryParameter(it).orEmpty() }
            val service = action.code.service
            // ESIA uses its own request, which carries no service. Every other provider sends its
            // service with the code and state.
            val request = if (service == OauthServiceProvider.ESIA) LoginEnterOauthCodeEsiaRequest(code, state)
                else LoginEnterOauthCodeStateRequest(service, code, state)
            dispatcher.repository.loginEnterOauthCode(action.code.processId, request).fold({ it }, ::failed)
        }))
        is LoadingStarted -> step(state, ActionArgument(Command { context.events(action) }))
        is AuthProcess -> step(if (action is LoginProcessEnterOauthCode) state else LoadingState, ActionArgument(Command { context.events(action) }))
        is LoadingFailed -> step(action)
        else -> step(state)
    }

    /**
     * A failure that is not already a Failure is wrapped as a TechnicalFailure with its message.
     */
    private fun failed(failure: Throwable) = LoadingFailed(failure as? Failure ?: TechnicalFailure(failure.message))

    // Shows state, then runs commands
    private fun step(state: Any?, vararg commands: Any) =
        RuntimeResult<Any?, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)
}
