/*
 * Passport intent carrying the changed phone, which may be null.
 */
package ru.evtatia.sdk.auth.passport

data class ChangePhoneSuccess(
    val phone: String?
) : PassportIntent()
