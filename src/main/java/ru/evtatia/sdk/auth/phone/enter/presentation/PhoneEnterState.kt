package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/**
 * What the phone entry screen draws.
 */
interface PhoneEnterState

/** The form for a number of the country of callingCode. */
data class PhoneEnterContentState(val callingCode: CountryCallingCode) : PhoneEnterState
