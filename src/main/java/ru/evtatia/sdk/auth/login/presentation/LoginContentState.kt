/*
 * Data state holding the entered login and a progress flag; hashCode mixes both fields, and
 * toString labels it Content.
 */
package ru.evtatia.sdk.auth.login.presentation

internal data class LoginContentState(
    val login: String,
    val isProgress: Boolean
) : LoginViewState {
    override fun hashCode(): Int = isProgress.hashCode() * 31 + login.hashCode()

    override fun toString(): String = "Content(isProgress=$isProgress, login=$login)"
}
