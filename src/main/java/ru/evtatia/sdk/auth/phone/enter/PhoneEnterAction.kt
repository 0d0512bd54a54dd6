package ru.evtatia.sdk.auth.phone.enter

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.router.AuthRoute

/** The phone entry store's state: the country and the number typed. */
sealed interface PhoneEnterAction

/** Before the screen starts. */
data object PhoneEnterInit : PhoneEnterAction

/** The number phone of country. */
data class PhoneNumberChanged(val country: CountryCallingCode, val phone: String?) : PhoneEnterAction

/** Another country was chosen; its number is typed anew. */
data class CountryChanged(val country: CountryCallingCode) : PhoneEnterAction

/** The user's country as found by where the user is. */
data class CountryLookupResult(val info: CountryInfo) : PhoneEnterAction

/** A country found for the user. */
data class CountryInfo(val country: CountryCallingCode)

/** The screen starts with country and the number it is filled with. */
data class PhoneEnterStarted(val country: CountryCallingCode, val phone: String?)

/** The user sends number, the digits after the country's calling code, to the process of route. */
data class PhoneNumberSubmitted(val number: String, val route: AuthRoute.PhoneEnter)
