/*
 * Reduces each email-entry action into a new state plus commands, and every result first redraws
 * the state through context.dependency. A submit runs the backend call as a command, and its
 * outcome comes back as EmailEnterSent or EmailEnterFailed. Those actions restore the input and
 * pass the outcome on as a one-off effect through context.events.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.email.enter.EmailEnterBackAction
import ru.evtatia.sdk.auth.email.enter.EmailEnterChanged
import ru.evtatia.sdk.auth.email.enter.EmailEnterEffect
import ru.evtatia.sdk.auth.email.enter.EmailEnterFailed
import ru.evtatia.sdk.auth.email.enter.EmailEnterInput
import ru.evtatia.sdk.auth.email.enter.EmailEnterLeave
import ru.evtatia.sdk.auth.email.enter.EmailEnterProgress
import ru.evtatia.sdk.auth.email.enter.EmailEnterSent
import ru.evtatia.sdk.auth.email.enter.EmailEnterState
import ru.evtatia.sdk.auth.email.enter.EmailEnterSubmit
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.t_2

/**
 * The email entry's logic: only an email that looks like one is sent, and one at a time; the
 * backend's answer (the code sent, or its refusal) is shown once it comes.
 */
internal class EmailEnterLogic(
    private val context: t_2,
    private val interactor: EmailEnterInteractor,
    private val route: AuthRoute.EmailEnter
) : o8.m_2 {

    override fun invoke(state: Any?, action: Any?): Any? {
        // The state must be an EmailEnterState, or this cast throws ClassCastException.
        val current = state as EmailEnterState
        return when (action) {
            is EmailEnterChanged -> if (current is EmailEnterInput) {
                step(EmailEnterInput(action.email, EMAIL.matches(action.email.trim())))
            } else {
                // A change that arrives when the state is not an input is dropped, and the state
                // is only redrawn.
                step(current)
            }
            // An invalid email, or a submit in any state other than an input, changes nothing.
            EmailEnterSubmit -> if (current is EmailEnterInput && current.emailIsValid) {
                // EmailEnterProgress keeps the input it was made from, so the outcome can restore
                // it.
                step(EmailEnterProgress(current), WrappedActionArgument(Command {
                    // A success becomes EmailEnterSent. A failure that is not already a Failure is
                    // wrapped as a TechnicalFailure with its message.
                    interactor.signIn(route.processId, current.email.trim())
                        .fold<EmailEnterEffect, _>({ EmailEnterSent(it) }, { EmailEnterFailed(it as? Failure ?: TechnicalFailure(it.message)) })
                }))
            } else {
                step(current)
            }
            is EmailEnterSent, is EmailEnterFailed ->
                step((current as? EmailEnterProgress)?.input ?: current, effect(action as EmailEnterEffect))
            EmailEnterBackAction -> step(current, effect(EmailEnterLeave))
            else -> step(current)
        }
    }

    // Shows state, then runs commands
    private fun step(state: EmailEnterState, vararg commands: Any) =
        RuntimeResult<EmailEnterState, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)

    private fun effect(effect: EmailEnterEffect) = ActionArgument(Command { context.events(effect) })

    private companion object {
        val EMAIL = Regex("""^[^@\s]+@[^@\s]+\.[^@\s]+$""")
    }
}
