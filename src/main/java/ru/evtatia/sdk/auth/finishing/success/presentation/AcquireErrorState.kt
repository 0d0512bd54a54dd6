package ru.evtatia.sdk.auth.finishing.success.presentation

/**
 * Acquire error state of the success screen.
 *
 * @property failure failure that occurred.
 */
internal data class ErrorAcquire(
    override val failure: String
): ErrorState
