/*
 * Passport intent pairing a user account with a success message string.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class AccountWithMessage(
    val account: UserAccount,
    val successMessage: String
) : PassportIntent()
