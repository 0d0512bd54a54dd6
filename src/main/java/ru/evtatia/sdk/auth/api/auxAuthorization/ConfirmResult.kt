package ru.evtatia.sdk.auth.api.auxAuthorization

import ru.evtatia.sdk.two_fa.exception.VerificationFailure

/**
 * What the server said about an entered code: confirmed, or rejected with why and how many tries
 * are left.
 */
internal sealed class ConfirmResult {
    data object Confirmed : ConfirmResult()

    data class Rejected(val failure: VerificationFailure, val attemptsLeft: Int) : ConfirmResult()
}
