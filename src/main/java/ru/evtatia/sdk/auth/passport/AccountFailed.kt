/*
 * Passport intent that wraps a Failure for the account-failed case.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.model.Failure

data class AccountFailed(
    val failure: Failure
) : PassportIntent()
