/*
 * Passport intent carrying the changed email, which may be null.
 */
package ru.evtatia.sdk.auth.passport

data class ChangeEmailSuccess(
    val email: String?
) : PassportIntent()
