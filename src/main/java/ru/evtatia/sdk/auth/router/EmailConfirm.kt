package ru.evtatia.sdk.auth.router

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/**
 * Pinned serial name keeps encoded routes decodable; secretLength and both flags take their
 * defaults when missing from the encoded data.
 */
@Serializable
@SerialName("ru.evtatia.sdk.auth.router.AuthRoute.EmailConfirm")
data class EmailConfirm(
    val processId: String,
    val processType: ProcessType,
    val expireAt: WrappedOffsetDateTime,
    val email: String,
    val nextResendFrom: WrappedOffsetDateTime,
    val secretLength: Int = 6,
    val isCurrentUserAccountEmail: Boolean = false,
    override val isAddedToBackStack: Boolean = true,
) : AuthRoute
