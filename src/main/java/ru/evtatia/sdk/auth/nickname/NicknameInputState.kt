package ru.evtatia.sdk.auth.nickname

/**
 * The nickname input: the entered text or a save in progress.
 */
internal sealed class NicknameInputState
