package ru.evtatia.sdk.auth.api.login.model

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The steps of a login process. */
sealed interface LoginProcess : AuthProcess

/** A code was sent to [phone]; it is [secretLength] digits long. */
data class LoginProcessConfirmPhone(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val phone: String,
    val nextResendFrom: OffsetDateTime,
    val secretLength: Int
) : LoginProcess

/** A code was sent to [email] for the account that [login] names. */
data class LoginProcessConfirmEmail(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val email: String,
    val nextResendFrom: OffsetDateTime,
    val secretLength: Int,
    val login: String? = null
) : LoginProcess

/** The user is confirmed: the process gives its access token. */
data class LoginProcessSuccess(
    override val processId: String,
    override val expireAt: OffsetDateTime
) : LoginProcess

/** The login names a social account that no account is connected to (error tells which). */
data class LoginProcessOauthNotFound(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val error: ErrorOauthAccountNotConnected
) : LoginProcess

/** The login matches several [accounts]: the user chooses the one to sign in to. */
data class LoginProcessChooseAccount(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val accounts: List<Account>
) : LoginProcess

/** The account has a password: the process asks for it. */
data class LoginProcessEnterPassword(
    override val processId: String,
    override val expireAt: OffsetDateTime
) : LoginProcess

/** The process asks for a new password of the account. */
data class LoginProcessCreatePassword(
    override val processId: String,
    override val expireAt: OffsetDateTime
) : LoginProcess

/** The process waits for the OAuth code that the page of [service] at [url] hands back. */
data class LoginProcessEnterOauthCode(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val service: OauthServiceProvider,
    val url: String
) : LoginProcess, java.io.Serializable
