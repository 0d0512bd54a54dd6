package ru.evtatia.sdk.auth.email.confirm

import ru.evtatia.sdk.auth.api.AuthProcess

/** The email confirmation's state. */
sealed interface EmailConfirmState2 {
    val code: String
}

/** A code was sent; code is what the user typed so far. */
data class EmailConfirmSent(override val code: String = "", val offersIsChecked: Boolean = false) : EmailConfirmState2

/** The code is being checked for process, or process follows the confirmed code. */
data class EmailConfirmLoading(
    val process: AuthProcess,
    val offersIsChecked: Boolean,
    override val code: String
) : EmailConfirmState2

/** A new code is being sent to email. */
data class EmailConfirmRetry(val email: String, override val code: String = "") : EmailConfirmState2
