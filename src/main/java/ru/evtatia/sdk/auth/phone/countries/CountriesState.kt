package ru.evtatia.sdk.auth.phone.countries

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** The country sheet's store state: the countries it offers. */
data class CountriesState(val items: List<CountryCallingCode>)

/** The user chose country. */
data class CountrySelected(val country: CountryCallingCode)
