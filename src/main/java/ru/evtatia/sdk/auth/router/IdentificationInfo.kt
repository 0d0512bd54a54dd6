package ru.evtatia.sdk.auth.router

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.evtatia.sdk.auth.router.AuthRoute.IdentificationInfo")
data object IdentificationInfo : AuthRoute {
    /**
     * Fixed at false, whereas the data-class routes default this flag to true.
     */
    override val isAddedToBackStack = false
}
