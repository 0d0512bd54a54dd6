package ru.evtatia.sdk.auth.router

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/**
 * The explicit serial name fixes this route's type tag, so renaming or moving the class keeps
 * previously encoded routes decodable.
 */
@Serializable
@SerialName("ru.evtatia.sdk.auth.router.AuthRoute.PhoneEnter")
data class PhoneEnter(
    val processId: String,
    val processType: ProcessType,
    val countryCallingCodes: List<CountryCallingCode>,
    val expireAt: WrappedOffsetDateTime? = null,
    val prefilledPhone: String? = null,
    val prefilledCountryCallingCode: CountryCallingCode? = null,
    override val isAddedToBackStack: Boolean = true
) : AuthRoute
