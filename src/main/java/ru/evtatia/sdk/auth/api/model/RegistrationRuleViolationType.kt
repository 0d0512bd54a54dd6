package ru.evtatia.sdk.auth.api.model

/**
 * Type of the rule violation that caused a registration failure.
 */
enum class RegistrationRuleViolationType {

    /**
     * The email has already registered.
     */
    EMAIL_ALREADY_TAKEN,

    /**
     * The number of registered accounts has reached the limit.
     */
    PHONE_NUMBER_LIMIT_REACHED
}
