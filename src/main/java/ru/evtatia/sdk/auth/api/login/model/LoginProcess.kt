package ru.evtatia.sdk.auth.api.login.model

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthProcess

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
