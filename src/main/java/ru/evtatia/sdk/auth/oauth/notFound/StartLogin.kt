/*
 * A not-found event that starts a login for the given process identifier.
 */
package ru.evtatia.sdk.auth.oauth.notFound

internal data class StartLogin(
    val processId: String
) : NotFoundEvent()
