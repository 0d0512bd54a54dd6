/*
 * Wraps a Failure as an email-confirm effect, compared by value as a data class.
 */
package ru.evtatia.sdk.auth.email.confirm

import ru.evtatia.sdk.auth.api.model.Failure

data class ShowFailure(
    val failure: Failure
) : EmailConfirmEffect()
