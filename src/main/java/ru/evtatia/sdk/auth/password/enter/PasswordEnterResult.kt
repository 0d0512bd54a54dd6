package ru.evtatia.sdk.auth.password.enter

/**
 * What happens on the password enter screen.
 */
internal sealed class PasswordEnterResult
