package ru.evtatia.sdk.auth.phone.countries.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** The country sheet's items, selected the one marked. */
data class CountriesContent(val items: List<CountryCallingCode>, val selected: CountryCallingCode?) : CountriesUiState
