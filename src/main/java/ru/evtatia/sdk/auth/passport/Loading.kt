/*
 * Passport result that keeps the current account available while in the loading state.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class Loading(val account: UserAccount) : PassportResult()
