/*
 * Passport intent holding the updated user account and the OauthServiceProvider that was bound to
 * it.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

data class BindSocialAccountSuccess(
    val account: UserAccount,
    val bindedServiceProvider: OauthServiceProvider
) : PassportIntent()
