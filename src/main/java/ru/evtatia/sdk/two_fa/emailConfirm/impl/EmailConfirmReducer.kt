/*
 * Drives the email confirmation screen as a state machine: invoke takes the current
 * EmailConfirm.State and an incoming Action and returns a RuntimeResult holding the next state and
 * a list of commands. Each handled pair builds the next state inside an ArgumentHolder, queues
 * handler objects on it through UiHelpers, and then copies the holder's commands and value into
 * the result. Handlers are given either the holder, which carries the new state, or the state
 * being left, so each sees the side of the transition it was built with. Any pair not matched
 * keeps the state and returns only the list built from effectHandlerB.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl

import march.ArgumentHolder
import march.RuntimeConfig
import march.RuntimeDependency
import march.RuntimeEvents
import march.RuntimeResult
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsUtils
import ru.evtatia.sdk.auth.utils.UiHelpers
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class EmailConfirmReducer(
    @JvmField val effectHandlerA: RuntimeDependency,
    @JvmField val effectHandler: RuntimeConfig,
    @JvmField val effectHandlerB: RuntimeEvents,
    interactor: EmailConfirmRepository,
    @JvmField val analyticsLogger: EmailConfirm.AnalyticsLogger?
) : Function2<EmailConfirm.State, EmailConfirm.Action, RuntimeResult<EmailConfirm.State, EmailConfirm.Action>> {

    @JvmField
    val interactor = interactor

    /**
     * The reducer as ConfirmActionDispatcher builds it for a tb store's logic. The two-factor
     * screens run it on march parts (CodeConfirmViewModel); a tb store's parts are not those, so in
     * this form its steps show states and effects on march parts of their own, which nothing reads.
     */
    constructor(
        dependency: tb.f_2,
        events: tb.j,
        config: tb.d_2,
        interactor: EmailConfirmRepository,
        analyticsLogger: EmailConfirm.AnalyticsLogger?
    ) : this(RuntimeDependency(Unit, RuntimeEvents()), RuntimeConfig(), RuntimeEvents(), interactor, analyticsLogger)

    override fun invoke(
        state: EmailConfirm.State,
        action: EmailConfirm.Action
    ): RuntimeResult<EmailConfirm.State, EmailConfirm.Action> {
        // Runs for every state and action pair, including pairs that fall to an else branch; a
        // null logger skips it.
        analyticsLogger?.invoke(state, action)
        // The outer when has no else, so a new State subtype needs its own branch here; each inner
        // when has an else that leaves the state unchanged.
        return when (state) {
            is EmailConfirm.State.Init -> when (action) {
                is EmailConfirm.Action.SessionStartSuccess -> ArgumentHolder(
                    EmailConfirm.State.Content(
                        state.processId,
                        action.session,
                        "",
                        false
                    )
                ).apply {
                    // The new Content starts with an empty code and the confirm action disabled,
                    // and the handler is given the holder that carries it.
                    UiHelpers.addWrappedAction(this, SessionStartSuccessHandler(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.SessionStartFail -> ArgumentHolder(
                    EmailConfirm.State.InitialError(state.processId, action.failure)
                ).apply {
                    // InitialError keeps the processId, so a later RestartSession can rebuild Init
                    // with the same id.
                    UiHelpers.addWrappedAction(this, SessionStartFailHandler(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                else -> RuntimeResult(AcceptTermsUtils.toList(effectHandlerB), state)
            }

            is EmailConfirm.State.InitialError -> when (action) {
                is EmailConfirm.Action.RestartSession -> ArgumentHolder(
                    EmailConfirm.State.Init(state.processId)
                ).apply {
                    // Restart returns to Init with the same processId; the first handler gets the
                    // holder with Init, the second the InitialError being left.
                    UiHelpers.addWrappedAction(this, RestartInitHandler(this@EmailConfirmReducer, this, null))
                    UiHelpers.addWrappedAction(this, RestartErrorHandler(this@EmailConfirmReducer, state, null))
                }.let { RuntimeResult(it.commands, it.value) }

                else -> RuntimeResult(AcceptTermsUtils.toList(effectHandlerB), state)
            }

            is EmailConfirm.State.Content -> when (action) {
                is EmailConfirm.Action.CodeChanged -> ArgumentHolder(state).apply {
                    // Typing does not change the state here: the handler receives the CodeChanged
                    // text and the current Content, and the effectHandlerB list is added after it.
                    UiHelpers.addWrappedAction(this, ConfirmPasswordHandler(this@EmailConfirmReducer, action, state, null))
                    UiHelpers.addWrappedAction(this, effectHandlerB)
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.UpdateCode -> ArgumentHolder(
                    state.copy(confirmCode = action.confirmCode, enableConfirmAction = action.enableConfirmAction)
                ).apply {
                    // The code and the enable flag come from one UpdateCode action, so both are
                    // replaced in a single copy and the handler sees the result.
                    UiHelpers.addWrappedAction(this, VisibilityToggleHandler(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.ConfirmCode -> ArgumentHolder(
                    EmailConfirm.State.Confirm(state.processId, state.session, state.confirmCode)
                ).apply {
                    // Confirm takes the code as it stood in Content; ConfirmCodeStarted sees the
                    // new Confirm state, while ConfirmCodeRequest gets the Content being left,
                    // which still holds the session and the code.
                    UiHelpers.addWrappedAction(this, ConfirmCodeStarted(this@EmailConfirmReducer, this, null))
                    UiHelpers.addWrappedAction(this, ConfirmCodeRequest(this@EmailConfirmReducer, state, null))
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.ShowHelp -> ArgumentHolder(state).apply {
                    // The state is left as is; this handler is built without the holder or a state
                    // and is queued with addAction instead of addWrappedAction.
                    UiHelpers.addAction(this, ShowHelpHandler(this@EmailConfirmReducer, null))
                    UiHelpers.addWrappedAction(this, effectHandlerB)
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.RestartSession -> ArgumentHolder(
                    EmailConfirm.State.Init(state.processId)
                ).apply {
                    // Same restart as from InitialError, except the second handler receives the
                    // Content being left, with its session.
                    UiHelpers.addWrappedAction(this, RestartContentInitHandler(this@EmailConfirmReducer, this, null))
                    UiHelpers.addWrappedAction(this, RestartContentHandler(this@EmailConfirmReducer, state, null))
                }.let { RuntimeResult(it.commands, it.value) }

                else -> RuntimeResult(AcceptTermsUtils.toList(effectHandlerB), state)
            }

            is EmailConfirm.State.Error -> when (action) {
                is EmailConfirm.Action.CodeChanged -> ArgumentHolder(state).apply {
                    // In Error, typing keeps the Error state; the handler gets the text and the
                    // Error, followed by the effectHandlerB list.
                    UiHelpers.addWrappedAction(this, CreatePasswordComponentsKt(this@EmailConfirmReducer, action, state, null))
                    UiHelpers.addWrappedAction(this, effectHandlerB)
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.UpdateCode -> ArgumentHolder(
                    EmailConfirm.State.Content(state.processId, state.session, action.confirmCode, action.enableConfirmAction)
                ).apply {
                    // UpdateCode is the way back from Error to Content: the session, with its
                    // updated attemptsLeft, is kept and the failure is dropped.
                    UiHelpers.addWrappedAction(this, CreatePasswordState(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.ShowHelp -> ArgumentHolder(state).apply {
                    // Mirrors ShowHelp in Content: state unchanged, handler queued with addAction,
                    // then the effectHandlerB list.
                    UiHelpers.addAction(this, ConfirmAction(this@EmailConfirmReducer, null))
                    UiHelpers.addWrappedAction(this, effectHandlerB)
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.RestartSession -> ArgumentHolder(
                    EmailConfirm.State.Init(state.processId)
                ).apply {
                    // PaymentRequest gets the holder with Init and PaymentRequestError the Error
                    // being left.
                    UiHelpers.addWrappedAction(this, PaymentRequest(this@EmailConfirmReducer, this, null))
                    UiHelpers.addWrappedAction(this, PaymentRequestError(this@EmailConfirmReducer, state, null))
                }.let { RuntimeResult(it.commands, it.value) }

                else -> RuntimeResult(AcceptTermsUtils.toList(effectHandlerB), state)
            }

            is EmailConfirm.State.Confirm -> when (action) {
                is EmailConfirm.Action.ConfirmSuccess -> ArgumentHolder(state).apply {
                    // Success keeps the Confirm state; the handler takes no state and the
                    // effectHandlerB list follows.
                    UiHelpers.addAction(this, ConfirmSuccessHandler(this@EmailConfirmReducer, null))
                    UiHelpers.addWrappedAction(this, effectHandlerB)
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.ConfirmFail -> ArgumentHolder(
                    EmailConfirm.State.Error(
                        state.processId,
                        state.session.copy(attemptsLeft = action.attemptsLeft),
                        state.confirmCode,
                        action.failure
                    )
                ).apply {
                    // The typed code is kept and the action's attemptsLeft goes into a copy of the
                    // session, e.g. a session with 3 left and a ConfirmFail carrying 2 gives an
                    // Error whose session shows 2.
                    UiHelpers.addWrappedAction(this, ConfirmFailHandler(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                is EmailConfirm.Action.TechnicalFailure -> ArgumentHolder(
                    EmailConfirm.State.Content(state.processId, state.session, state.confirmCode, true)
                ).apply {
                    // Goes back to Content with the same code and confirm enabled, so that code
                    // can be sent again; the handler gets the failure action and Dispatcher the
                    // new holder.
                    UiHelpers.addAction(this, TechnicalFailureHandler(this@EmailConfirmReducer, action, null))
                    UiHelpers.addWrappedAction(this, Dispatcher(this@EmailConfirmReducer, this, null))
                }.let { RuntimeResult(it.commands, it.value) }

                else -> RuntimeResult(AcceptTermsUtils.toList(effectHandlerB), state)
            }
        }
    }
}
