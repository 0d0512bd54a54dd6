/*
 * Passport result carrying the user account as its content state.
 */
package ru.evtatia.sdk.auth.passport

import ru.evtatia.sdk.auth.api.account.model.UserAccount

data class Content(val account: UserAccount) : PassportResult()
