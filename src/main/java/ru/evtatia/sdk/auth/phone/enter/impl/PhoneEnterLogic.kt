package ru.evtatia.sdk.auth.phone.enter.impl

import app.navigation.AcceptTermsState
import args.ActionArgument
import args.WrappedActionArgument
import march.ArgumentHolder
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.phone.enter.CountryChanged
import ru.evtatia.sdk.auth.phone.enter.CountryLookupResult
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterFilled
import ru.evtatia.sdk.auth.phone.enter.EnterRequest
import ru.evtatia.sdk.auth.phone.enter.PhoneAccepted
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterAction
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterBackAction
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterClicked
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterCloseAction
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterInit
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterStarted
import ru.evtatia.sdk.auth.phone.enter.PhoneNumberChanged
import ru.evtatia.sdk.auth.phone.enter.PhoneNumberSubmitted
import ru.evtatia.sdk.auth.phone.enter.PhoneRejected

/**
 * The phone entry's logic (AcceptTermsState of kind 11): keeps the country and the number; a number
 * sent goes to the backend through the screen (enterPhone shows it a SubmitPhoneRequest, which it
 * hands back as an EnterRequest), and the backend's answer is shown once it comes. Tapping the
 * country asks to choose one, "another way" leaves for the login entry.
 */
internal fun AcceptTermsState.reducePhoneEnter(state: PhoneEnterAction, action: Any?): RuntimeResult<PhoneEnterAction, Any> =
    when (action) {
        is PhoneEnterStarted -> if (state == PhoneEnterInit) step(PhoneNumberChanged(action.country, action.phone)) else step(state)
        is CountryChanged -> step(action, command { events(action) })
        is PhoneNumberSubmitted -> {
            val country = countryOf(state)
            if (country == null) {
                step(state)
            } else {
                step(
                    PhoneNumberChanged(country, action.number),
                    command { enterPhone(EnterFilled("+${country.callingCode}${action.number}"), EnterContext(action.route)) }
                )
            }
        }
        is EnterRequest -> step(state, WrappedActionArgument(Command { action.send((params as EmailConfirmParams).repository) }))
        is PhoneAccepted, is PhoneRejected -> step(state, command { events(action) })
        PhoneEnterClicked -> step(state, command { enterDelegateAction() })
        PhoneEnterCloseAction -> step(state, command { enterOtherAction() })
        PhoneEnterBackAction -> step(state, command { enterAction() })
        else -> step(state)
    }

private fun countryOf(state: PhoneEnterAction) = when (state) {
    is PhoneNumberChanged -> state.country
    is CountryChanged -> state.country
    is CountryLookupResult -> state.info.country
    PhoneEnterInit -> null
}

// Shows state (enterDelegate), then runs commands
private fun AcceptTermsState.step(state: PhoneEnterAction, vararg commands: Any) = RuntimeResult<PhoneEnterAction, Any>(
    listOf(command { enterDelegate(ArgumentHolder(state)) }) + commands, state
)

private fun command(block: suspend () -> Any?) = ActionArgument(Command { block() })
