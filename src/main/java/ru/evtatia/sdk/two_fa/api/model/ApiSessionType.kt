package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import serialization.NamedArg

/**
 * How the server delivers a session's code, as named in its JSON.
 */
internal enum class ApiSessionType {
    @NamedArg("Sms")
    SMS,

    @NamedArg("Totp")
    TOTP,

    @NamedArg("Phone")
    PHONE,

    @NamedArg("Email")
    EMAIL,

    @JsonEnumDefaultValue
    UNKNOWN_ENUM
}
