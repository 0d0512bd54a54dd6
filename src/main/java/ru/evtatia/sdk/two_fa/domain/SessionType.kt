package ru.evtatia.sdk.two_fa.domain

import kotlinx.serialization.Serializable

/**
 * How a confirmation session delivers its code; UNKNOWN_ENUM stands for a type this SDK doesn't
 * know.
 */
@Serializable
enum class SessionType {
    SMS,
    TOTP,
    PHONE,
    EMAIL,
    UNKNOWN_ENUM
}
