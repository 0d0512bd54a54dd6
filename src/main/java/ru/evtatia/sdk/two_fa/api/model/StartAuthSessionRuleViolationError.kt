package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import serialization.NamedArg

internal enum class StartAuthSessionRuleViolationError {
    @NamedArg("IllegalProcessState")
    ILLEGAL_PROCESS_STATE,

    @NamedArg("SessionNotAvailable")
    SESSION_NOT_AVAILABLE,

    @NamedArg("VelocityCheckError")
    VELOCITY_CHECK_ERROR,

    /**
     * Marked fallback for error names not listed above.
     */
    @JsonEnumDefaultValue
    UNKNOWN_ENUM
}
