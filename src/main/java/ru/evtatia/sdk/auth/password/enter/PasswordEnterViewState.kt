package ru.evtatia.sdk.auth.password.enter

/**
 * The password enter screen's state.
 */
internal sealed class PasswordEnterViewState
