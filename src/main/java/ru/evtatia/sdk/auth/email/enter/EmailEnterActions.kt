package ru.evtatia.sdk.auth.email.enter

/** The user's actions on the email entry. */
sealed interface EmailEnterUserAction

/** The email text was changed to email. */
data class EmailEnterChanged(val email: String) : EmailEnterUserAction

/** The user leaves the email entry. */
data object EmailEnterBackAction : EmailEnterUserAction
