package ru.evtatia.sdk.auth.api.model

import kotlinx.serialization.Serializable

/**
 * A country with its calling code, such as "RU" and 7.
 */
@Serializable
data class CountryCallingCode(val countryCode: String, val callingCode: Int)
