package ru.evtatia.sdk.auth.auxToken.impl

import java.util.Locale
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** The countries the country sheet offers: names each by its country code, in the device's language. */
class CountryCodeOptions(val countryCallingCodes: List<CountryCallingCode>) {
    fun nameOf(code: CountryCallingCode): String = Locale("", code.countryCode).displayCountry.ifEmpty { code.countryCode }
}
