/*
 * A not-found event that starts registration for the given process identifier.
 */
package ru.evtatia.sdk.auth.oauth.notFound

internal data class StartRegistration(
    val processId: String
) : NotFoundEvent()
