package ru.evtatia.sdk.auth.password.create

/** The user's actions on the password create screen. */
sealed interface PasswordCreateUserAction

/** The password text was changed to password. */
data class PasswordCreateChanged(val password: String) : PasswordCreateUserAction

/** The repeated password text was changed to password. */
data class PasswordCreateConfirmed(val password: String) : PasswordCreateUserAction

/** The new password text was changed to password. */
data class NewPasswordChanged(val password: String) : PasswordCreateUserAction

/** The user agreed (or not) to the terms. */
data class PasswordCreateAgreementChanged(val checked: Boolean) : PasswordCreateUserAction

/** The user sends the new password. */
data object PasswordCreateSubmit : PasswordCreateUserAction

/** The user goes back. */
data object PasswordCreateBackAction : PasswordCreateUserAction
