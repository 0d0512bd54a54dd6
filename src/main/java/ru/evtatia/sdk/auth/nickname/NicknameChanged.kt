/*
 * Nickname event carrying the changed nickname string as entered.
 */
package ru.evtatia.sdk.auth.nickname

internal data class NicknameChanged(val nickname: String) : NicknameEvent()
