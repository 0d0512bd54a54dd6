package ru.evtatia.sdk.auth.email.confirm

/** The user's actions on the email confirmation. */
sealed interface EmailConfirmUserAction

/** The user agreed (or not) to get offers by email. */
data class EmailConfirmOffersChanged(val checked: Boolean) : EmailConfirmUserAction

/** The user goes back to change the email. */
data object EmailConfirmBackAction : EmailConfirmUserAction

/** The user closes the kit. */
data object EmailConfirmCloseAction : EmailConfirmUserAction

/** The user asks for the code again. */
data object EmailConfirmRetryAction : EmailConfirmUserAction
