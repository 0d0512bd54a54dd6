/*
 * Passport intent with the same fields as AccountSuccess: an account and an optional ProcessType.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class HandleAccountSuccess(
    val account: UserAccount,
    val processType: ProcessType?
) : PassportIntent()
