package ru.evtatia.sdk.auth.nickname

/**
 * What the nickname screen shows once.
 */
internal sealed class NicknameEffect
