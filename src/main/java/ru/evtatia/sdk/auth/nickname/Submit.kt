/*
 * Nickname event carrying the access token to submit the nickname with.
 */
package ru.evtatia.sdk.auth.nickname

internal data class Submit(val accessToken: String) : NicknameEvent()
