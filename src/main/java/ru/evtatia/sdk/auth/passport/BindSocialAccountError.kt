/*
 * Passport intent that wraps a Failure under the bind-social-account error name.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.model.Failure

data class BindSocialAccountError(
    val failure: Failure
) : PassportIntent()
