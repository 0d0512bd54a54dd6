/*
 * Binds each error name Jackson reads to an enum constant by its JsonProperty spelling;
 * UNKNOWN_ENUM is marked as the fallback for unlisted names.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

internal enum class StartAuthSessionRuleViolationError {
    @JsonProperty("IllegalProcessState")
    ILLEGAL_PROCESS_STATE,

    @JsonProperty("SessionNotAvailable")
    SESSION_NOT_AVAILABLE,

    @JsonProperty("VelocityCheckError")
    VELOCITY_CHECK_ERROR,

    @JsonEnumDefaultValue
    UNKNOWN_ENUM
}
