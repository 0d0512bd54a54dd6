/*
 * Reduces the accept terms screen's actions into a ContentState and commands. An Accept that
 * arrives while a request is in progress only re-shows the current state. Otherwise Accept turns
 * on progress and starts a wrapped command, whose Result becomes EnrollmentSuccess or Fail for the
 * runtime to reduce next. Those two turn progress off and run their handlers as bare commands.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import args.ActionArgument
import args.WrappedActionArgument
import logic.PayloadUpdates
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.acceptTerms.Accept
import ru.evtatia.sdk.auth.acceptTerms.EnrollmentSuccess
import ru.evtatia.sdk.auth.acceptTerms.Fail
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentState
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import tb.q_2

/**
 * The accept terms screen's logic: Accept sends the acceptance once (none while one is on its way);
 * the enrollment's next step or the refusal is then shown as an effect.
 */
internal class AcceptTermsLogic(private val updates: PayloadUpdates) : o8.m_2 {

    override fun invoke(state: Any?, action: Any?): Any? {
        val current = state as ContentState
        return when (action) {
            is Accept -> if (current.isProgress) step(current) else step(ContentState(true), WrappedActionArgument(Command {
                // A success becomes EnrollmentSuccess. A failure that is not a Failure is wrapped
                // as a TechnicalFailure with its message.
                @Suppress("UNCHECKED_CAST")
                (AcceptTermsEventLambda(updates, action, 0)() as Result<EnrollmentProcess>)
                    .fold({ EnrollmentSuccess(it) }, { Fail(it as? Failure ?: TechnicalFailure(it.message)) })
            }))
            is EnrollmentSuccess -> step(ContentState(false), ActionArgument(Command { AcceptTermsEventLambda(updates, action, 1)() }))
            is Fail -> step(ContentState(false), ActionArgument(Command { AcceptTermsEventLambda(updates, action, 2)() }))
            else -> step(current)
        }
    }

    /**
     * Every step puts the command that shows its state first. Runtime launches commands
     * undispatched, in list order, so that command starts before the step's own commands.
     */
    private fun step(state: ContentState, vararg commands: Any) = RuntimeResult<ContentState, Any>(
        listOf(ActionArgument(Command { AcceptTermsEffectLambda(updates, q_2(state), 0)() })) + commands, state
    )
}
