package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/**
 * What the phone entry screen draws.
 */
interface PhoneEnterState

/** Nothing yet. */
data object PhoneEnterInitialState : PhoneEnterState

/** The form for a number (phone) of the country of callingCode; isCountryChanged after a new country was chosen. */
data class PhoneEnterContentState(
    val callingCode: CountryCallingCode,
    val phone: String? = null,
    val isCountryChanged: Boolean = false
) : PhoneEnterState

/** The name the store's state mapper gives the form's state. */
typealias PhoneEnterContent = PhoneEnterContentState
