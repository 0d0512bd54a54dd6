/*
 * Passport result wrapping a Failure. Inside this package, an unqualified Error refers to this
 * class rather than kotlin.Error.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.model.Failure

data class Error(val failure: Failure) : PassportResult()
