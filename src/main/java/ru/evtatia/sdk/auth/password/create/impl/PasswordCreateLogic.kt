/*
 * Reduces the password creation screen's state. invoke takes the current PasswordState and an
 * action and returns a RuntimeResult. Its first command publishes the new state through
 * context.dependency, and any requests or effects follow. Submit with matching passwords moves to
 * CreateParams and runs createPassword, whose PasswordCreateSuccess or PasswordCreateFailure comes
 * back as a later action. submitted keeps the form while CreateParams is shown, so the form can be
 * restored afterwards.
 */
package ru.evtatia.sdk.auth.password.create.impl

import app.core.MultiPurposeHandler
import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.password.create.Content
import ru.evtatia.sdk.auth.password.create.CreateParams
import ru.evtatia.sdk.auth.password.create.PasswordCreateAgreementChanged
import ru.evtatia.sdk.auth.password.create.PasswordCreateBackAction
import ru.evtatia.sdk.auth.password.create.PasswordCreateChanged
import ru.evtatia.sdk.auth.password.create.PasswordCreateConfirmed
import ru.evtatia.sdk.auth.password.create.PasswordCreateFailure
import ru.evtatia.sdk.auth.password.create.PasswordCreateSubmit
import ru.evtatia.sdk.auth.password.create.PasswordCreateSuccess
import ru.evtatia.sdk.auth.password.create.PasswordState
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.t_2

/**
 * The password creation's logic: the typed password is measured against the rules as it changes;
 * a password repeated alike is sent, and the backend's next step or refusal follows (a refusal
 * marks the password and reaches the screen as an effect, as do success and back).
 */
internal class PasswordCreateLogic(
    private val context: t_2,
    private val repository: MultiPurposeHandler,
    private val route: AuthRoute.PasswordCreate
) : o8.m_2 {

    // The content as it stood when the password was last sent
    private var submitted: Content? = null

    override fun invoke(state: Any?, action: Any?): Any? {
        // Any state that is not a PasswordState throws here.
        val current = state as PasswordState
        // While sending, the form is rebuilt from submitted; without it, the form is rebuilt from
        // the params. For example, CreateParams("Abcdefg1", "Abcdefg1") gives Content with both
        // fields filled and the length, letters and digit rules met.
        val content = current as? Content ?: (current as CreateParams).let { submitted ?: measured(Content(secondPassword = it.secondPassword), it.firstPassword) }
        // A result action returns to the form: a refusal marks the first password invalid, a
        // success keeps the form as it was, and both forward the action as an effect.
        return when (action) {
            is PasswordCreateChanged -> step(measured(content, action.password))
            is PasswordCreateConfirmed -> step(content.copy(secondPassword = action.password, isValidSecondPassword = true))
            is PasswordCreateAgreementChanged -> step(content.copy(offersIsChecked = action.checked))
            PasswordCreateSubmit -> when {
                // A second Submit while a request runs only redraws, so no second request starts.
                current !is Content -> step(current)
                // Mismatched passwords, such as "Abcdefg1" and "Abcdefg2", only mark the second
                // field invalid; nothing is sent.
                content.secondPassword != content.firstPassword -> step(content.copy(isValidSecondPassword = false))
                else -> step(CreateParams(content.firstPassword, content.secondPassword).also { submitted = content }, WrappedActionArgument(Command {
                    repository.createPassword(route.processId, content.firstPassword).fold(
                        { PasswordCreateSuccess(it, content.offersIsChecked) }, { PasswordCreateFailure(it as? Failure ?: TechnicalFailure(it.message)) }
                    )
                }))
            }
            is PasswordCreateFailure -> step(content.copy(isValidFirstPassword = false), effect(action))
            is PasswordCreateSuccess -> step(content, effect(action))
            // Back keeps the state and leaves the navigation to the route's effect collector.
            PasswordCreateBackAction -> step(current, effect(action))
            else -> step(current)
        }
    }

    // The password with the rules it keeps
    private fun measured(content: Content, password: String) = content.copy(
        firstPassword = password,
        isValidLength = password.length >= 8,
        isValidLetters = password.any(Char::isLowerCase) && password.any(Char::isUpperCase),
        isValidNumbersContains = password.any(Char::isDigit),
        isValidFirstPassword = true
    )

    // Shows state, then runs commands
    private fun step(state: PasswordState, vararg commands: Any) =
        RuntimeResult<PasswordState, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)

    private fun effect(effect: Any) = ActionArgument(Command { context.events(effect) })
}
