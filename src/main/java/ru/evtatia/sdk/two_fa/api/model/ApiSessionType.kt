package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How the server delivers a session's code, as named in its JSON.
 */
internal enum class ApiSessionType {
    @JsonProperty("Sms")
    SMS,

    @JsonProperty("Totp")
    TOTP,

    @JsonProperty("Phone")
    PHONE,

    @JsonProperty("Email")
    EMAIL,

    @JsonEnumDefaultValue
    UNKNOWN_ENUM
}
