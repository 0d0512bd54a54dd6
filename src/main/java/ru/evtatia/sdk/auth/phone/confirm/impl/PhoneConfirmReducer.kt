package ru.evtatia.sdk.auth.phone.confirm.impl

import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import dependency.RuntimeDependency
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.phone.confirm.Action
import ru.evtatia.sdk.auth.phone.confirm.Back
import ru.evtatia.sdk.auth.phone.confirm.CodeExpired
import ru.evtatia.sdk.auth.phone.confirm.CodeSent
import ru.evtatia.sdk.auth.phone.confirm.ConfirmCode
import ru.evtatia.sdk.auth.phone.confirm.ConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.ConfirmSucceeded
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmAction
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmState
import ru.evtatia.sdk.auth.phone.confirm.RequestCode
import ru.evtatia.sdk.auth.phone.confirm.ShowError
import ru.evtatia.sdk.auth.phone.confirm.UpdateCode
import runtime.RuntimeEvents

/**
 * The phone confirmation: a typed code is checked once whole, unless it has expired; a failure
 * clears it and is shown, success is shown once; while a call is on its way the user's actions
 * wait.
 */
internal class PhoneConfirmReducer(
    private val scope: RuntimeDependency
) : (PhoneConfirmState, Action) -> RuntimeResult<PhoneConfirmState, Action> {

    override fun invoke(state: PhoneConfirmState, action: Action): RuntimeResult<PhoneConfirmState, Action> =
        when (action) {
            is PhoneConfirmAction ->
                if (state.progress) step(state) else step(state.copy(code = action.code), answer(action, 6))
            is UpdateCode -> step(state.copy(code = action.value))
            is ConfirmCode -> step(state.copy(code = action.code, progress = true), answer(action, 0))
            is ConfirmSucceeded -> step(state.copy(progress = false), show(action, 4))
            is ConfirmFailed -> step(state.copy(code = "", progress = false), show(action, 3))
            is CodeExpired -> step(
                state.copy(code = ""),
                ActionArgument(Command { (scope.events as RuntimeEvents).invoke(ShowError(FeatureFailure(ErrorCodeExpired))) })
            )
            is RequestCode -> if (state.progress) step(state) else step(state.copy(progress = true), answer(action, 1))
            is CodeSent -> step(
                PhoneConfirmState("", action.confirmation.expireAt, action.confirmation.nextResendFrom)
            )
            is Back -> step(state, ActionArgument(Command { PhoneConfirmEventCoroutine(scope, 2)() }))
            else -> step(state)
        }

    // A step whose answer is the next action
    private fun answer(action: Action, case: Int) =
        WrappedActionArgument(Command { PhoneConfirmActionCoroutine(scope, action, case)() })

    // A step that only shows an event
    private fun show(action: Action, case: Int) =
        ActionArgument(Command { PhoneConfirmActionCoroutine(scope, action, case)() })

    private fun step(state: PhoneConfirmState, vararg commands: Any) =
        RuntimeResult<PhoneConfirmState, Action>(commands.toList(), state)
}
