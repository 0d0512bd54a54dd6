package ru.evtatia.sdk.auth.password.enter

/**
 * What the password enter screen shows once.
 */
internal sealed class PasswordEnterEffect
