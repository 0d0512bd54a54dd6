package ru.evtatia.sdk.auth.router

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit serial name keeps encoded routes decodable if this class moves.
 */
@Serializable
@SerialName("ru.evtatia.sdk.auth.router.AuthRoute.ConfirmationHelp")
data class ConfirmationHelp(
    val title: String,
    val description: String,
    override val isAddedToBackStack: Boolean = false,
) : AuthRoute
