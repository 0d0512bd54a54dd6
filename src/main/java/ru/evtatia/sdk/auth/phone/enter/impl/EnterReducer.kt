package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import args.ActionArgument
import args.WrappedActionArgument
import march.RuntimeConfig
import march.RuntimeResult
import remote.RemoteRepository
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterFilled
import ru.evtatia.sdk.auth.phone.enter.EnterMessage
import ru.evtatia.sdk.auth.phone.enter.EnterProgress
import ru.evtatia.sdk.auth.phone.enter.EnterRequest
import ru.evtatia.sdk.auth.phone.enter.EnterRetryable
import ru.evtatia.sdk.auth.phone.enter.EnterState
import ru.evtatia.sdk.auth.phone.enter.EnterSubmittable
import ru.evtatia.sdk.auth.phone.enter.PhoneAccepted
import ru.evtatia.sdk.auth.phone.enter.PhoneChanged
import ru.evtatia.sdk.auth.phone.enter.PhoneRejected
import ru.evtatia.sdk.auth.phone.enter.Submit

/**
 * The phone entry: only a whole number is sent; while it is on its way nothing else is; the
 * confirmation route or the failure is shown once it is answered, and a refused number may be
 * sent again.
 */
internal class EnterReducer(
    private val logic: AcceptTermsState,
    private val context: EnterContext,
    private val repository: RemoteRepository,
    private val effects: RuntimeConfig
) : (EnterState, EnterMessage) -> RuntimeResult<EnterState, EnterMessage> {

    override fun invoke(state: EnterState, message: EnterMessage): RuntimeResult<EnterState, EnterMessage> =
        when {
            state is EnterProgress && message !is PhoneAccepted && message !is PhoneRejected -> step(state)
            message is PhoneChanged ->
                step(if (message.valid) EnterSubmittable(message.phone) else EnterFilled(message.phone))
            message is Submit -> when (state) {
                is EnterSubmittable -> step(state, ActionArgument { logic.enterSubmit(state, context) })
                is EnterRetryable -> step(state, ActionArgument { logic.enterRetry(state, context) })
                else -> step(state)
            }
            message is EnterRequest ->
                step(EnterProgress(message.phone), WrappedActionArgument { message.send(repository) })
            message is PhoneAccepted ->
                step(EnterSubmittable(state.phone), ActionArgument { effects.show(message.route) })
            message is PhoneRejected -> step(
                EnterRetryable(message.phone, message.failure),
                ActionArgument { effects.show(message.failure) }
            )
            else -> step(state)
        }

    private fun step(state: EnterState, vararg commands: Any) =
        RuntimeResult<EnterState, EnterMessage>(commands.toList(), state)
}
