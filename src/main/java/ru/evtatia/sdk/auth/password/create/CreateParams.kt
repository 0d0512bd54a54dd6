package ru.evtatia.sdk.auth.password.create

/** The passwords are being sent. */
internal data class CreateParams(val firstPassword: String, val secondPassword: String) : PasswordState()
