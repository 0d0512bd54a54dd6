/*
 * Holds the immutable UI state of the password creation screen: both typed passwords, a progress
 * flag, one flag per password rule, and whether each password field is valid.
 */
package ru.evtatia.sdk.auth.password.create.presentation

/**
 * The defaults start in progress with empty passwords, every rule unmet and neither field marked
 * as an error, so the screen opens with its inputs disabled.
 */
internal data class PasswordCreateContent(
    val isProgress: Boolean = true,
    val firstPassword: String = "",
    val secondPassword: String = "",
    val isValidLetters: Boolean = false,
    val isValidLength: Boolean = false,
    val isValidNumbersContains: Boolean = false,
    val isValidFirstPassword: Boolean = true,
    val isValidSecondPassword: Boolean = true
) {
    override fun toString(): String =
        "Content(isProgress=" + isProgress + ", firstPassword=" + firstPassword +
            ", secondPassword=" + secondPassword + ", isValidLetters=" + isValidLetters +
            ", isValidLength=" + isValidLength + ", isValidNumbersContains=" + isValidNumbersContains +
            ", isValidFirstPassword=" + isValidFirstPassword +
            ", isValidSecondPassword=" + isValidSecondPassword + ")"
}
