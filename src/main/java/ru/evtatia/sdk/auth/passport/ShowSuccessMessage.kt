/*
 * A passport message, not an intent or result, carrying a success message string.
 */
package ru.evtatia.sdk.auth.passport

data class ShowSuccessMessage(
    val message: String
) : PassportMessage()
