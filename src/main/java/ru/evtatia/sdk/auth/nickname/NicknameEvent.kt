package ru.evtatia.sdk.auth.nickname

/**
 * What happens on the nickname screen.
 */
internal sealed class NicknameEvent
