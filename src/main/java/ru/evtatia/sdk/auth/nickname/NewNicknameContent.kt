/*
 * Nickname input state carrying the typed new nickname; it prints as Content.
 */
package ru.evtatia.sdk.auth.nickname

internal data class NewNicknameContent(val newNickname: String) : NicknameInputState() {
    override fun toString(): String = "Content(newNickname=$newNickname)"
}
