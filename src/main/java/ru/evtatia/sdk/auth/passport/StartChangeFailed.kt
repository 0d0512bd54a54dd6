/*
 * Passport intent that wraps a Failure for the start-change-failed case.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.model.Failure

data class StartChangeFailed(
    val failure: Failure
) : PassportIntent()
