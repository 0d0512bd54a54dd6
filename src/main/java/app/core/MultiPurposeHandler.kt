package app.core

import holder.ApiHolder
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.api.login.loginEnterIdentifierCall
import ru.evtatia.sdk.auth.api.login.loginEnterPasswordCall
import ru.evtatia.sdk.auth.api.login.loginEnterOauthCodeCall
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterPasswordRequest
import ru.evtatia.sdk.auth.api.login.method.SendVerificationCodeRequest
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.login.model.LoginProcess
import ru.evtatia.sdk.auth.location.LocationHeaderManager

/**
 * The kit's repository over one API client (kind tells which). The login one starts a process,
 * takes the login, the phone or the email, sends and checks their codes, takes the password, starts
 * a password recovery, sets a new password and acquires the access token, chooses among the accounts a login
 * matches, accepts the terms of an enrollment and sets the account's nickname, opens a social service's page and takes
 * the OAuth code it hands back; cryptogramProvider signs the steps
 * that need it. The calls that the compiled continuations
 * resume keep their plain JVM names.
 */
class MultiPurposeHandler(
    val api: Any,
    val userAgent: String,
    val locationHeaderManager: LocationHeaderManager,
    val kind: Int,
    val cryptogramProvider: Any? = null
) {
    private val loginApi get() = api as LoginApi

    @JvmName("loginRequest")
    suspend fun loginRequest(processType: ProcessType) = loginApi.startLogin(processType)

    @Suppress("UNCHECKED_CAST")
    @JvmName("enterLoginIdentifier")
    suspend fun enterLoginIdentifier(processId: String, login: String): Result<AuthProcess> =
        loginEnterIdentifierCall(ApiHolder(api, cryptogramProvider), processId, LoginEnterIdentifierRequest(login))()
            as Result<AuthProcess>

    /** Starts a change (ProcessType.CHANGE_*) of the account that accessToken signs in to. */
    suspend fun startChange(processType: ProcessType, accessToken: String) = loginApi.startLogin(processType, accessToken)

    suspend fun enterPhone(processId: String, phone: String) = loginApi.enterPhone(processId, phone)

    @JvmName("resendCode")
    suspend fun resendCode(processId: String) = loginApi.resendCode(processId)

    @JvmName("confirmLoginPhone")
    suspend fun confirmLoginPhone(processId: String, secret: String) = loginApi.confirmPhone(processId, secret)

    @JvmName("sendVerificationCode")
    suspend fun sendVerificationCode(request: SendVerificationCodeRequest) = loginApi.sendVerificationCode(request)

    @JvmName("sendConfirmationCode")
    suspend fun sendConfirmationCode(processId: String) = loginApi.resendEmailCode(processId)

    @JvmName("confirmLoginEmail")
    suspend fun confirmLoginEmail(processId: String, secret: String) = loginApi.confirmEmail(processId, secret)

    suspend fun acquire(processId: String) = loginApi.acquire(processId)

    /** The account that accessToken signs in to. */
    suspend fun account(accessToken: String) = loginApi.account(accessToken)

    @JvmName("chooseAccount")
    suspend fun chooseAccount(processId: String, accountId: String?) = loginApi.chooseAccount(processId, accountId)

    suspend fun acceptTerms(processId: String) = loginApi.acceptTerms(processId)

    suspend fun setNickname(accessToken: String, nickname: String) = loginApi.setNickname(accessToken, nickname)

    @Suppress("UNCHECKED_CAST")
    @JvmName("loginEnterPassword")
    suspend fun loginEnterPassword(processId: String, password: String): Result<LoginProcess> =
        loginEnterPasswordCall(ApiHolder(api, cryptogramProvider), processId, LoginEnterPasswordRequest(password))()
            as Result<LoginProcess>

    suspend fun startPasswordRecovery(processId: String) = loginApi.startPasswordRecovery(processId)

    suspend fun createPassword(processId: String, password: String) = loginApi.createPassword(processId, password)

    suspend fun createOauthProcess(processId: String, service: OauthServiceProvider) = loginApi.createOauthProcess(processId, service)

    @Suppress("UNCHECKED_CAST")
    @JvmName("loginEnterOauthCode")
    suspend fun loginEnterOauthCode(processId: String, request: LoginEnterOauthCodeRequest): Result<AuthProcess> =
        loginEnterOauthCodeCall(ApiHolder(api, cryptogramProvider), processId, request)() as Result<AuthProcess>
}
