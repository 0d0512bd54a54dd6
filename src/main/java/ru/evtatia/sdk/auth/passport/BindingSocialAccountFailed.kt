/*
 * Passport intent wrapping a Failure. It has the same shape as BindSocialAccountError but is a
 * separate type.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.model.Failure

data class BindingSocialAccountFailed(
    val failure: Failure
) : PassportIntent()
