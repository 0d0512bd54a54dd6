/*
 * Lists the serializable navigation destinations of the two-factor flow. Screens without arguments
 * are data objects, while screens needing a session type or phone list are data classes carrying
 * them.
 */
package ru.evtatia.sdk.two_fa

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.two_fa.domain.SessionType

@Serializable
sealed interface Route {

    @Serializable
    data object EntryPoint : Route

    @Serializable
    data class SmsConfirm(
        val nextSessionType: SessionType,
        val phoneNumbers: List<String>
    ) : Route

    @Serializable
    data object EmailConfirm : Route

    @Serializable
    data class PhoneCall(
        val nextSessionType: SessionType
    ) : Route

    @Serializable
    data class ConfirmationHelp(
        val sessionType: SessionType
    ) : Route
}
