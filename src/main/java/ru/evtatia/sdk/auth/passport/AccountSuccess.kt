/*
 * Passport intent carrying a user account and an optional ProcessType, which may be null.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class AccountSuccess(
    val account: UserAccount,
    val processType: ProcessType?
) : PassportIntent()
