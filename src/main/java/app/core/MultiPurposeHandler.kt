/*
 * Each call that the compiled continuations resume has two forms. The suspend form passes its own
 * continuation to the entry form through compiled and returns a kotlin.Result, not the bare
 * answer. When the entry form is handed its own holder type with a negative label, it returns the
 * stored outcome after ResultChecks.throwIfFailure. Otherwise it starts the API call as a
 * coroutine under a new holder that wraps the caller's continuation. Every other call goes
 * straight to the API and returns its answer unwrapped. The suppression lets the file name the
 * internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import a8.compiled
import holder.ApiHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import results.ResultChecks
import ru.evtatia.sdk.auth.api.login.*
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
 * that need it. The calls that the compiled continuations (ChooseAccountContinuation, ...)
 * resume run in that form: each entry taking a continuation makes its holder, or answers the
 * outcome of the holder that resumed it.
 */
class MultiPurposeHandler(
    val api: Any,
    val userAgent: String,
    val locationHeaderManager: LocationHeaderManager,
    val kind: Int,
    val cryptogramProvider: Any? = null
) {
    /**
     * The cast runs again on every access, so an api that isn't a LoginApi throws
     * ClassCastException at the first call that uses it, whatever kind holds.
     */
    private val loginApi get() = api as LoginApi

    /**
     * Returns Result<LoginProcess>, not the process itself, so callers unwrap it, for example with
     * getOrThrow.
     */
    suspend fun loginRequest(processType: ProcessType) = compiled<ru.evtatia.sdk.auth.api.login.LoginProcess> { loginRequest(processType, it) }

    /**
     * On resume processType is ignored; on a fresh start a null processType throws
     * NullPointerException from !! before the API is reached.
     */
    fun loginRequest(processType: ProcessType?, c: Continuation<Any?>): Any? =
        if (c is LoginRequestContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.startLogin(processType!!) }.startCoroutineUninterceptedOrReturn(LoginRequestContinuation(this, c as ContinuationImpl))

    /**
     * Same two-form pattern as loginRequest, yielding Result<AuthProcess>.
     */
    suspend fun enterLoginIdentifier(processId: String, login: String) = compiled<AuthProcess> { enterLoginIdentifier(processId, login, it) }

    /**
     * Unlike loginRequest, this step goes through loginEnterIdentifierCall with an ApiHolder
     * pairing api and cryptogramProvider, and the provider is passed even when null.
     */
    fun enterLoginIdentifier(processId: String?, login: String?, c: Continuation<Any?>): Any? =
        if (c is EnterLoginIdentifierContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else loginEnterIdentifierCall(ApiHolder(api, cryptogramProvider), processId!!, LoginEnterIdentifierRequest(login!!))
            .startCoroutineUninterceptedOrReturn(EnterLoginIdentifierContinuation(this, c as ContinuationImpl))

    /** Starts a change (ProcessType.CHANGE_*) of the account that accessToken signs in to. */
    suspend fun startChange(processType: ProcessType, accessToken: String) = loginApi.startLogin(processType, accessToken)

    /**
     * Direct call: the API's answer is returned as is, with no Result wrapper and no holder.
     */
    suspend fun enterPhone(processId: String, phone: String) = loginApi.enterPhone(processId, phone)

    /**
     * Yields Result<PhoneConfirmation>.
     */
    suspend fun resendCode(processId: String) = compiled<PhoneConfirmation> { resendCode(processId, it) }

    /**
     * startCoroutineUninterceptedOrReturn either returns the answer at once or returns
     * COROUTINE_SUSPENDED, and the new holder is resumed later with the outcome.
     */
    fun resendCode(processId: String?, c: Continuation<Any?>): Any? =
        if (c is ResendCodeContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.resendCode(processId!!) }.startCoroutineUninterceptedOrReturn(ResendCodeContinuation(this, c as ContinuationImpl))

    /**
     * Yields Result<Unit>: a success carries nothing, so callers only need to look at the failure
     * side.
     */
    suspend fun confirmLoginPhone(processId: String, secret: String) = compiled<Unit> { confirmLoginPhone(processId, secret, it) }

    /**
     * The resume branch ignores both arguments, so they are forced with !! only when the call
     * actually starts.
     */
    fun confirmLoginPhone(processId: String?, secret: String?, c: Continuation<Any?>): Any? =
        if (c is ConfirmLoginPhoneContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.confirmPhone(processId!!, secret!!) }.startCoroutineUninterceptedOrReturn(ConfirmLoginPhoneContinuation(this, c as ContinuationImpl))

    /**
     * Takes a whole request object rather than a process id and yields Result<LoginProcess>.
     */
    suspend fun sendVerificationCode(request: SendVerificationCodeRequest) = compiled<LoginProcess> { sendVerificationCode(request, it) }

    /**
     * A null request throws NullPointerException from !! before loginApi.sendVerificationCode
     * runs.
     */
    fun sendVerificationCode(request: SendVerificationCodeRequest?, c: Continuation<Any?>): Any? =
        if (c is SendVerificationCodeContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.sendVerificationCode(request!!) }.startCoroutineUninterceptedOrReturn(SendVerificationCodeContinuation(this, c as ContinuationImpl))

    /**
     * Calls loginApi.resendEmailCode for processId and yields Result<LoginProcess>.
     */
    suspend fun sendConfirmationCode(processId: String) = compiled<LoginProcess> { sendConfirmationCode(processId, it) }

    /**
     * The resume check matches only SendConfirmationCodeContinuation, so a holder from any other
     * call starts a fresh request instead.
     */
    fun sendConfirmationCode(processId: String?, c: Continuation<Any?>): Any? =
        if (c is SendConfirmationCodeContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.resendEmailCode(processId!!) }.startCoroutineUninterceptedOrReturn(SendConfirmationCodeContinuation(this, c as ContinuationImpl))

    /**
     * The email counterpart of confirmLoginPhone, but it yields Result<LoginProcess> rather than
     * Result<Unit>.
     */
    suspend fun confirmLoginEmail(processId: String, secret: String) = compiled<LoginProcess> { confirmLoginEmail(processId, secret, it) }

    fun confirmLoginEmail(processId: String?, secret: String?, c: Continuation<Any?>): Any? =
        if (c is ConfirmLoginEmailContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.confirmEmail(processId!!, secret!!) }.startCoroutineUninterceptedOrReturn(ConfirmLoginEmailContinuation(this, c as ContinuationImpl))

    suspend fun acquire(processId: String) = loginApi.acquire(processId)

    /** The account that accessToken signs in to. */
    suspend fun account(accessToken: String) = loginApi.account(accessToken)

    /**
     * accountId stays nullable all the way to loginApi.chooseAccount; unlike the process id, it is
     * never forced with !!.
     */
    suspend fun chooseAccount(processId: String, accountId: String?) = compiled<AuthProcess> { chooseAccount(processId, accountId, it) }

    fun chooseAccount(processId: String?, accountId: String?, c: Continuation<Any?>): Any? =
        if (c is ChooseAccountContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { loginApi.chooseAccount(processId!!, accountId) }.startCoroutineUninterceptedOrReturn(ChooseAccountContinuation(this, c as ContinuationImpl))

    suspend fun acceptTerms(processId: String) = loginApi.acceptTerms(processId)

    /**
     * Keyed by accessToken rather than a process id, and returned unwrapped.
     */
    suspend fun setNickname(accessToken: String, nickname: String) = loginApi.setNickname(accessToken, nickname)

    /**
     * Yields Result<LoginProcess>; the entry form wraps the password in LoginEnterPasswordRequest.
     */
    suspend fun loginEnterPassword(processId: String, password: String) = compiled<LoginProcess> { loginEnterPassword(processId, password, it) }

    /**
     * Goes through loginEnterPasswordCall with ApiHolder, like enterLoginIdentifier, so
     * cryptogramProvider reaches this step too.
     */
    fun loginEnterPassword(processId: String?, password: String?, c: Continuation<Any?>): Any? =
        if (c is LoginEnterPasswordContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else loginEnterPasswordCall(ApiHolder(api, cryptogramProvider), processId!!, LoginEnterPasswordRequest(password!!))
            .startCoroutineUninterceptedOrReturn(LoginEnterPasswordContinuation(this, c as ContinuationImpl))

    suspend fun startPasswordRecovery(processId: String) = loginApi.startPasswordRecovery(processId)

    /**
     * Direct call with processId and the new password; the answer is returned unwrapped.
     */
    suspend fun createPassword(processId: String, password: String) = loginApi.createPassword(processId, password)

    suspend fun createOauthProcess(processId: String, service: OauthServiceProvider) = loginApi.createOauthProcess(processId, service)

    /**
     * Takes a ready LoginEnterOauthCodeRequest, unlike the password step, which builds its own
     * request.
     */
    suspend fun loginEnterOauthCode(processId: String, request: LoginEnterOauthCodeRequest) = compiled<AuthProcess> { loginEnterOauthCode(processId, request, it) }

    /**
     * The third step routed through ApiHolder with cryptogramProvider; a null request throws from
     * !! before the call starts.
     */
    fun loginEnterOauthCode(processId: String?, request: LoginEnterOauthCodeRequest?, c: Continuation<Any?>): Any? =
        if (c is LoginEnterOauthCodeContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else loginEnterOauthCodeCall(ApiHolder(api, cryptogramProvider), processId!!, request!!)
            .startCoroutineUninterceptedOrReturn(LoginEnterOauthCodeContinuation(this, c as ContinuationImpl))
}
