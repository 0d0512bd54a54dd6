/*
 * Turns the current state and one action into the next state and the commands to run. Every branch
 * goes through step, which puts the state's render command first and the branch's commands after
 * it. flow wraps a ConfirmFlowLambda case around an EmailConfirmInput. event wraps an
 * EmailConfirmEventLambda kind. Typed codes, completed codes, backend answers and the user's
 * buttons all come back here as actions, so this one function holds the whole order of the
 * confirmation.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import app.navigation.AcceptTermsState
import args.ActionArgument
import args.WrappedActionArgument
import deps.Dependencies
import march.ArgumentHolder
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.email.confirm.ChangeEmailAction
import ru.evtatia.sdk.auth.email.confirm.CodeComplete
import ru.evtatia.sdk.auth.email.confirm.CodeResent
import ru.evtatia.sdk.auth.email.confirm.ConfirmCode
import ru.evtatia.sdk.auth.email.confirm.ConfirmCodeRetry
import ru.evtatia.sdk.auth.email.confirm.ConfirmPasswordHandler
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmBackAction
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmCloseAction
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmCodeChanged
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmHelpAction
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmInputWithProcess
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmLoading
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmOffersChanged
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmRetryAction
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmSent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmState2
import ru.evtatia.sdk.auth.email.confirm.PendingCheck
import ru.evtatia.sdk.auth.email.confirm.ResendCodeAction
import ru.evtatia.sdk.auth.email.confirm.ResendWindow
import ru.evtatia.sdk.auth.email.confirm.ShowRetryProcess
import ru.evtatia.sdk.auth.email.confirm.StartTimerAction
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirm
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * The email confirmation's logic (AcceptTermsState of kind 19, its extra the route): a code is
 * checked once whole and while none is being checked; a refusal is shown and the code typed again;
 * a new code may be asked for; a confirmed email goes on to the process's next step.
 */
internal fun AcceptTermsState.reduceEmailConfirm(state: EmailConfirmState2, action: Any?): RuntimeResult<EmailConfirmState2, Any> {
    // The cast throws if extra holds any other route, so this reducer must only be built for an
    // EmailConfirm route.
    val route = extra as AuthRoute.EmailConfirm
    // The offers flag is carried through every new state. EmailConfirmRetry has no flag, so there
    // it falls back to false.
    val offers = (state as? EmailConfirmSent)?.offersIsChecked ?: (state as? EmailConfirmLoading)?.offersIsChecked ?: false
    // Any action not listed here re-renders the state unchanged and starts nothing.
    return when (action) {
        is EmailConfirmCodeChanged -> if (state is EmailConfirmSent) {
            // Only EmailConfirmSent accepts typing. For example, "12" with secretLength 6 updates
            // code to "12" and starts case 3 with PendingCheck("12", 6).
            step(state.copy(code = action.code), flow(3, PendingCheck(action.code, route.secretLength)))
        } else {
            // While loading or retrying, typed codes are dropped, so the code cannot change during
            // a check.
            step(state)
        }
        is CodeComplete -> if (state is EmailConfirmSent && state.code == action.code) {
            // A completion counts only if it still equals the typed code. A stale CodeComplete for
            // a code the user has since edited is ignored.
            val confirming = LoginProcessConfirmEmail(
                route.processId, route.expireAt.value, route.email, route.nextResendFrom.value, route.secretLength
            )
            // Moving to EmailConfirmLoading makes further typing and completions fall into the
            // else branches until the backend answers.
            step(EmailConfirmLoading(confirming, offers, action.code), flow(0, ConfirmCode(route.processId, action.code, route.expireAt.value)))
        } else {
            step(state)
        }
        is EmailConfirmInputWithProcess -> {
            // The typed code is kept so the field still shows it while the process goes on.
            val loading = EmailConfirmLoading(action.process, offers, state.code)
            // The cast throws unless the store was built with EmailConfirmParams.
            val dependencies = Dependencies(events, params as EmailConfirmParams)
            // The loading state goes to SendConfirmCodeSuspend with the action, so the following
            // step sees the same process and offers flag.
            step(loading, ActionArgument(Command { SendConfirmCodeSuspend(dependencies, action, loading)() }))
        }
        is ConfirmPasswordHandler -> step(EmailConfirmSent("", offers), ActionArgument(Command { ConfirmFlowLambda(2, this, action)() }))
        is ResendCodeAction, EmailConfirmRetryAction -> step(EmailConfirmSent(state.code, offers), flow(1, ConfirmCodeRetry(route.processId)))
        // A new code clears the field, so the user types the fresh code from empty.
        CodeResent -> step(EmailConfirmSent("", offers))
        is EmailConfirmOffersChanged -> step(if (state is EmailConfirmSent) state.copy(offersIsChecked = action.checked) else state)
        is ChangeEmailAction -> step(state, event(0))
        // Back and close only raise events 5 and 6 and leave the state as it is.
        EmailConfirmBackAction -> step(state, event(5))
        EmailConfirmCloseAction -> step(state, event(6))
        is StartTimerAction -> step(state, flow(4, ResendWindow(action.expireAt, action.processType, action.processId)))
        is ShowRetryProcess -> step(state, event(1))
        // Help skips EmailConfirmEventLambda and goes straight to events as External.ShowHelp.
        EmailConfirmHelpAction -> step(state, ActionArgument(Command { events(EmailConfirm.External.ShowHelp) }))
        else -> step(state)
    }
}

// Shows state, then runs commands
private fun AcceptTermsState.step(state: EmailConfirmState2, vararg commands: Any) = RuntimeResult<EmailConfirmState2, Any>(
    listOf(ActionArgument(Command { EmailConfirmInvokeLambda(this, ArgumentHolder(state))() })) + commands, state
)

// A step of ConfirmFlowLambda whose answer is the next action
private fun AcceptTermsState.flow(caseId: Int, input: ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput) =
    WrappedActionArgument(Command { ConfirmFlowLambda(caseId, this, input)() })

/**
 * kind reaches EmailConfirmEventLambda unchanged; the reducer uses 0, 1, 5 and 6.
 */
private fun AcceptTermsState.event(kind: Int) = ActionArgument(Command { EmailConfirmEventLambda(this, kind)() })
