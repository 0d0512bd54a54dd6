package ru.evtatia.sdk.auth.phone.countries.presentation

/** What the countries sheet shows. */
interface CountriesUiState
