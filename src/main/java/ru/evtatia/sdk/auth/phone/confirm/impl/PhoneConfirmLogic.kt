package ru.evtatia.sdk.auth.phone.confirm.impl

import app.navigation.AcceptTermsState
import args.ActionArgument
import args.WrappedActionArgument
import march.ArgumentHolder
import march.Command
import dependency.RuntimeDependency
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.email.confirm.impl.ConfirmBusinessLogic
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.phone.confirm.Action
import ru.evtatia.sdk.auth.phone.confirm.Back
import ru.evtatia.sdk.auth.phone.confirm.CodeExpired
import ru.evtatia.sdk.auth.phone.confirm.CodeSent
import ru.evtatia.sdk.auth.phone.confirm.ConfirmCode
import ru.evtatia.sdk.auth.phone.confirm.ConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.ConfirmSucceeded
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmAction
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.RequestCode
import ru.evtatia.sdk.auth.phone.confirm.ShowError
import ru.evtatia.sdk.auth.phone.confirm.UpdateCode

/**
 * The phone confirmation's logic (AcceptTermsState of kind 10): a typed code is checked once whole,
 * unless it has expired; a failure clears it and is shown, success is shown once; while a call is on
 * its way the user's actions wait.
 */
internal fun AcceptTermsState.reducePhoneConfirm(state: PhoneConfirmFailed, action: Any?): RuntimeResult<PhoneConfirmFailed, Any> {
    val logic = (params as EmailConfirmParams).let { ConfirmBusinessLogic(it.repository, it.clock) }
    val scope = RuntimeDependency(logic, events, dependency)
    return when (action) {
        is PhoneConfirmAction ->
            if (state.progress) step(scope, state) else step(scope, state.copy(code = action.code), answer(scope, action, 6))
        is UpdateCode -> step(scope, state.copy(code = action.value))
        is ConfirmCode -> step(scope, state.copy(code = action.code, progress = true), answer(scope, action, 0))
        is ConfirmSucceeded -> step(scope, state.copy(progress = false), show(scope, action, 4))
        is ConfirmFailed -> step(scope, state.copy(code = "", progress = false), show(scope, action, 3))
        is CodeExpired -> step(scope, state.copy(code = ""), ActionArgument(Command { events(ShowError(FeatureFailure(ErrorCodeExpired))) }))
        is RequestCode -> if (state.progress) step(scope, state) else step(scope, state.copy(progress = true), answer(scope, action, 1))
        is CodeSent -> step(scope, PhoneConfirmFailed("", expiresAt = action.confirmation.expireAt))
        is Back -> step(scope, state, ActionArgument(Command { PhoneConfirmEventCoroutine(scope, 2)() }))
        else -> step(scope, state)
    }
}

// A step whose answer is the next action
private fun answer(scope: RuntimeDependency, action: Action, case: Int) =
    WrappedActionArgument(Command { PhoneConfirmActionCoroutine(scope, action, case)() })

// A step that only shows an event
private fun show(scope: RuntimeDependency, action: Action, case: Int) =
    ActionArgument(Command { PhoneConfirmActionCoroutine(scope, action, case)() })

// Shows state (PhoneConfirmStepCoroutine hands it to the store's dependency), then runs commands
private fun step(scope: RuntimeDependency, state: PhoneConfirmFailed, vararg commands: Any) = RuntimeResult<PhoneConfirmFailed, Any>(
    listOf(ActionArgument(Command { PhoneConfirmStepCoroutine(scope, ArgumentHolder(state))() })) + commands, state
)
