/*
 * Progress variant of nickname input state; it keeps the new nickname.
 */
package ru.evtatia.sdk.auth.nickname

internal data class NicknameProgress(val newNickname: String) : NicknameInputState() {
    override fun toString(): String = "Progress(newNickname=$newNickname)"
}
