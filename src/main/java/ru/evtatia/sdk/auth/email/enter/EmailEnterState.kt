package ru.evtatia.sdk.auth.email.enter

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.model.Failure

/** The email entry's state. */
sealed interface EmailEnterState

/** The email being typed; emailIsValid when it looks like an email. */
data class EmailEnterInput(val email: String, val emailIsValid: Boolean) : EmailEnterState

/** input's email on its way to the backend. */
data class EmailEnterProgress(val input: EmailEnterInput) : EmailEnterState

/** The user sends the email. */
data object EmailEnterSubmit : EmailEnterUserAction

/** What the email entry's steps answer and what it shows once. */
sealed interface EmailEnterEffect

/** A code was sent: the process goes on to process. */
data class EmailEnterSent(val process: AuthProcess) : EmailEnterEffect

/** The backend refused the email. */
data class EmailEnterFailed(val failure: Failure) : EmailEnterEffect

/** Leave the email entry. */
data object EmailEnterLeave : EmailEnterEffect
