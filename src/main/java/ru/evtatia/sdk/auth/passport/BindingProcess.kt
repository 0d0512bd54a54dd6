/*
 * A passport result, not an intent, that pairs the account with a
 * ConnectSocialAccountEnterOAuthCode process.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class BindingProcess(
    val account: UserAccount,
    val process: ConnectSocialAccountEnterOAuthCode
) : PassportResult()
