package ru.evtatia.sdk.auth.finishing.success.presentation

/**
 * Account error state of the success screen.
 *
 * @property failure failure that occurred.
 */
internal data class ErrorAccount(
    val accessToken: String,
    override val failure: String
): ErrorState
