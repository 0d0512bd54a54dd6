package ru.evtatia.sdk.auth.api

import kotlinx.serialization.Serializable

/**
 * The kind of process the server runs for the user.
 */
@Serializable
enum class ProcessType {
    LOGIN,
    REGISTRATION,
    ENROLLMENT,
    PASSWORD_RECOVERY,
    CHANGE_PASSWORD,
    CHANGE_EMAIL,
    CHANGE_PHONE
}
