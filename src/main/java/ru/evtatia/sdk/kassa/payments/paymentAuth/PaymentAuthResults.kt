package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.kassa.payments.model.AuthType
import ru.evtatia.sdk.kassa.payments.model.AuthorizedUser
import ru.evtatia.sdk.kassa.payments.model.Result

/** The payment authorization's backend. */
interface AuthRepository {
    suspend fun confirm(authorizedUser: AuthorizedUser): Result<AuthStep>
    suspend fun authorize(authorizedUser: AuthorizedUser, password: String): Result<AuthStep>
}

/** Where the payment authorization sends the user: a message, or away. */
interface AuthRouter {
    fun showMessage(message: String)
    fun close()
}

/** The next step the backend answers. */
sealed interface AuthStep

/** Show the user message. */
data class ShowMessageStep(val message: String) : AuthStep

/** The user must still authorize the payment by authType. */
data class AuthRequiredStep(val authType: AuthType) : AuthStep

/** The authorization is over. */
data object DoneResult

/** The authorization is not needed. */
data object AuthNotRequiredResult

/** The user must confirm by authType's code. */
data class ConfirmationStep(val authType: AuthType)

/** The authorization failed with error; the user may try again. */
data class RetryResult(val error: Throwable)

/** The authorization failed with error. */
data class ErrorResult(val error: Throwable)
