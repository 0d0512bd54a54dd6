/*
 * Immutable password-form snapshot: two entered passwords, rule-check flags starting false, and
 * offers and per-field validity flags starting true.
 */
package ru.evtatia.sdk.auth.password.create

internal data class Content(
    val firstPassword: String = "",
    val secondPassword: String = "",
    val isValidLetters: Boolean = false,
    val isValidLength: Boolean = false,
    val isValidNumbersContains: Boolean = false,
    val offersIsChecked: Boolean = true,
    val isValidFirstPassword: Boolean = true,
    val isValidSecondPassword: Boolean = true
) : PasswordState()
