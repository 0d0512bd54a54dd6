package ru.evtatia.sdk.auth.api.login

import java.io.IOException
import java.net.URLEncoder
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.DateTimeException
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.core.JsonResponse
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.ErrorAccountForRecoveryNotFound
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.ErrorInvalidCode
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorMaxWrongPasswordAttemptsReached
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.ErrorEmailAlreadyTaken
import ru.evtatia.sdk.auth.api.model.ErrorTooManyLinkedAccountsToPhone
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterPasswordRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeRequest
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode
import ru.evtatia.sdk.auth.api.model.SocialAccountAuthFailure
import ru.evtatia.sdk.auth.api.oauth.OAuthApi
import ru.evtatia.sdk.auth.api.oauth.domain.CreateProcessRequestApi
import ru.evtatia.sdk.auth.api.login.method.SendVerificationCodeRequest
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.login.model.LoginProcessOauthNotFound
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.api.login.model.LoginProcessCreatePassword
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterPassword
import ru.evtatia.sdk.auth.api.login.model.LoginProcessSuccess
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessAcceptTerms
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessSetEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessChooseAccount
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.login.model.LoginProcess as LoginStep

/** A started login process and the countries whose phones it takes. */
data class LoginProcess(
    val processId: String,
    val expireAt: OffsetDateTime,
    val countryCallingCodes: List<CountryCallingCode>
)

/** A code sent to [phone]: it is [secretLength] digits long and valid until [expireAt]. */
data class PhoneConfirmation(
    val phone: String,
    val expireAt: OffsetDateTime,
    val nextResendFrom: OffsetDateTime,
    val secretLength: Int
)

/**
 * Client for the sign-in backend at host: starts a login process, sends a code to a phone, an
 * email or the account a login names, checks it or the account's password, recovers and sets
 * passwords and gives the access token. Every request is a
 * JSON POST carrying userAgent; failures come back as the kit's failures.
 */
class LoginApi(private val host: String, private val userAgent: String) {

    /** Starts a process of processType; a change of the signed in user's account is started with their accessToken. */
    suspend fun startLogin(processType: ProcessType = ProcessType.LOGIN, accessToken: String? = null): Result<LoginProcess> =
        call("", request = JSONObject().put("processType", processType.name), bearer = accessToken) { body ->
        val codes = body.getJSONArray("countryCallingCodes")
        LoginProcess(body.getString("processId"), body.time("expireAt"), List(codes.length()) {
            val code = codes.getJSONObject(it)
            CountryCallingCode(code.getString("countryCode"), code.getInt("callingCode"))
        })
    }

    suspend fun enterPhone(processId: String, phone: String): Result<PhoneConfirmation> =
        call(processId, "/phone", JSONObject().put("phone", phone)) { it.toConfirmation() }

    suspend fun resendCode(processId: String): Result<PhoneConfirmation> =
        call(processId, "/phone/resend") { it.toConfirmation() }

    suspend fun confirmPhone(processId: String, secret: String): Result<Unit> =
        call(processId, "/phone/confirm", JSONObject().put("secret", secret)) { body ->
            val status = body.optString("status")
            if (status != "Confirmed") throw TechnicalFailure(status)
        }

    /**
     * The call that sends the login (a phone, an email or a login name) to the process: the
     * backend answers the confirmation it sent a code for. It runs when invoked, signed with
     * cryptogram.
     */
    fun loginEnterIdentifier(
        cryptogram: String,
        processId: String,
        request: LoginEnterIdentifierRequest
    ): suspend () -> Result<AuthProcess> = {
        call(processId, "/identifier", JSONObject().put("login", request.login), cryptogram) { it.toStep(processId) }
    }

    /** Sends a code to the email of the request. */
    suspend fun sendVerificationCode(request: SendVerificationCodeRequest): Result<LoginStep> =
        call(request.processId, "/email", JSONObject().put("email", request.email)) { it.toStep(request.processId) as LoginStep }

    /** Sends a new code to the process's email. */
    suspend fun resendEmailCode(processId: String): Result<LoginStep> =
        call(processId, "/email/resend") { it.toStep(processId) as LoginStep }

    /** Checks the email's code: the backend answers the step the process goes on to. */
    suspend fun confirmEmail(processId: String, secret: String): Result<LoginStep> =
        call(processId, "/email/confirm", JSONObject().put("secret", secret)) { body ->
            val status = body.optString("status")
            if (status != "Confirmed") throw TechnicalFailure(status)
            body.toStep(processId) as LoginStep
        }

    /** Signs in to the account of accountId, one of those the process offered (none: a registration's new account). */
    suspend fun chooseAccount(processId: String, accountId: String?): Result<AuthProcess> =
        call(processId, "/account", JSONObject().put("accountId", accountId)) { it.toStep(processId) }

    /** Accepts the terms for the enrollment's new account; the enrollment goes on to its next step. */
    suspend fun acceptTerms(processId: String): Result<EnrollmentProcess> =
        call(processId, "/terms") { it.toStep(processId) as EnrollmentProcess }

    /** Gives the account of accessToken the nickname. */
    suspend fun setNickname(accessToken: String, nickname: String): Result<UserAccount> =
        call("", "/nickname", JSONObject().put("accessToken", accessToken).put("nickname", nickname), root = "/accounts") {
            it.toAccount()
        }

    /** The call that sends the account's password to the process, signed with cryptogram. */
    fun loginEnterPassword(
        cryptogram: String,
        processId: String,
        request: LoginEnterPasswordRequest
    ): suspend () -> Result<LoginStep> = {
        call(processId, "/password", JSONObject().put("password", request.password), cryptogram) { it.toStep(processId) as LoginStep }
    }

    /** The call that sends the OAuth code that a social service's page handed back to the process, signed with cryptogram. */
    fun loginEnterOauthCode(
        cryptogram: String,
        processId: String,
        request: LoginEnterOauthCodeRequest
    ): suspend () -> Result<AuthProcess> = {
        call(processId, "/oauth", JSONObject(Gson().toJson(request)), cryptogram) { it.toStep(processId) }
    }

    private val oauthApi: OAuthApi by lazy {
        Retrofit.Builder().baseUrl(host.trimEnd('/') + "/oauth/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(OAuthApi::class.java)
    }

    /** Opens the page of service for the process: the backend answers the step that waits for its OAuth code. */
    suspend fun createOauthProcess(processId: String, service: OauthServiceProvider): Result<LoginStep> = try {
        val response = withContext(Dispatchers.IO) { oauthApi.createProcess(processId, CreateProcessRequestApi(service.name)).execute() }
        val body = response.body() as? Map<*, *>
        if (response.isSuccessful && body != null) Result.success(JSONObject(body).toStep(processId) as LoginStep)
        else Result.failure(JsonResponse(response.code(), JSONObject(response.errorBody()?.string().orEmpty().ifBlank { "{}" })).failure())
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    } catch (e: Failure) {
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(TechnicalFailure(e.message))
    }

    /** Starts the recovery of the password of the account the login process found. */
    suspend fun startPasswordRecovery(processId: String): Result<PasswordRecoveryProcess> =
        call(processId, "/password/recovery") { PasswordRecoveryProcess(it.toStep(it.getString("processId")) as LoginStep) }

    /** Sets the new password of a confirmed process's account. */
    suspend fun createPassword(processId: String, password: String): Result<LoginStep> =
        call(processId, "/password/create", JSONObject().put("password", password)) { it.toStep(processId) as LoginStep }

    /** The access token of a confirmed process. */
    suspend fun acquire(processId: String): Result<String> =
        call(processId, "/acquire") { it.getString("accessToken") }

    /** The account that accessToken signs in to; one that support must look at is refused. */
    suspend fun account(accessToken: String): Result<UserAccount> = try {
        val response = exchangeJson("GET", host.trimEnd('/') + "/account", mapOf("User-Agent" to userAgent, "Authorization" to "Bearer $accessToken"), null)
        val body = response.body
        if (response.code in 200..299) Result.success(body.toAccount())
        else Result.failure(if (response.code == 403 && response.error == "ContactTechnicalSupport") FeatureFailure(ErrorContactTechnicalSupport) else response.failure())
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    }

    private fun JSONObject.time(name: String): OffsetDateTime = OffsetDateTime.parse(getString(name))

    private fun JSONObject.toConfirmation() = PhoneConfirmation(
        getString("phone"), time("expireAt"), time("nextResendFrom"), getInt("secretLength")
    )

    private fun JSONObject.toAccount() =
        UserAccount(text("login"), text("phone"), text("email"), text("nickname"), optBoolean("nicknameRequired"))

    private fun JSONObject.text(name: String) = optString(name).takeIf { has(name) && !isNull(name) && it.isNotEmpty() }

    private fun JSONObject.toStep(processId: String): AuthProcess = when (val step = getString("step")) {
        "ConfirmPhone" -> LoginProcessConfirmPhone(
            processId, time("expireAt"), getString("phone"), time("nextResendFrom"), getInt("secretLength")
        )
        "ConfirmEmail" -> LoginProcessConfirmEmail(
            processId, time("expireAt"), getString("email"), time("nextResendFrom"), getInt("secretLength")
        )
        "OauthAccountNotConnected" -> LoginProcessOauthNotFound(processId, time("expireAt"), ErrorOauthAccountNotConnected(
            OauthServiceProvider.valueOf(getString("service")), text("phone"),
            text("email"), getString("token")
        ))
        "ChooseAccount" -> LoginProcessChooseAccount(processId, time("expireAt"), getJSONArray("accounts").let { accounts ->
            List(accounts.length()) { Account(accounts.getJSONObject(it).getString("id"), accounts.getJSONObject(it).optString("login")) }
        })
        "AcceptTerms" -> EnrollmentProcessAcceptTerms(processId, time("expireAt"))
        "SetEmail" -> EnrollmentProcessSetEmail(processId, time("expireAt"), optBoolean("canBeSkipped"), optString("prefilledEmail").takeUnless { isNull("prefilledEmail") || it.isEmpty() })
        "EnterOauthCode" -> LoginProcessEnterOauthCode(processId, time("expireAt"), OauthServiceProvider.valueOf(getString("service")), getString("url"))
        "EnterPassword" -> LoginProcessEnterPassword(processId, time("expireAt"))
        "CreatePassword" -> LoginProcessCreatePassword(processId, time("expireAt"))
        "Success" -> LoginProcessSuccess(processId, time("expireAt"))
        else -> throw TechnicalFailure(step)
    }

    private fun JsonResponse.failure(): Failure = when {
        code == 400 && error == "InvalidPhone" -> IllegalParametersFailure(listOf("phone"))
        code == 400 && error == "InvalidParameters" -> body.optJSONArray("parameterNames").let { names ->
            IllegalParametersFailure(names?.let { List(it.length(), it::getString) })
        }
        code == 404 && error == "AccountNotFound" -> FeatureFailure(ErrorAccountNotFound)
        code == 409 && error == "NicknameTaken" -> IllegalParametersFailure(listOf("value"))
        code == 409 && error == "EmailAlreadyTaken" -> FeatureFailure(ErrorEmailAlreadyTaken)
        code == 409 && error == "PhoneAlreadyTaken" -> FeatureFailure(ErrorTooManyLinkedAccountsToPhone)
        code == 400 && error == "AccountNotOffered" -> IllegalParametersFailure(listOf("accountId"))
        code == 400 && error == "InvalidSecret" -> FeatureFailure(ErrorInvalidCode(body.getInt("attemptsLeft")))
        code == 400 && error == "NoAttemptsLeft" -> FeatureFailure(ErrorInvalidCode(0))
        code == 400 && error == "SecretExpired" -> FeatureFailure(ErrorCodeExpired)
        code == 400 && error == "InvalidOauthCode" -> SocialAccountAuthFailure
        code == 400 && error == "InvalidPassword" -> FeatureFailure(ErrorInvalidPassword)
        code == 400 && error == "MaxWrongPasswordAttemptsReached" -> FeatureFailure(ErrorMaxWrongPasswordAttemptsReached)
        code == 400 && error == "PasswordRequirementsViolated" ->
            FeatureFailure(ErrorPasswordRequirementsViolated(body.getString("title")))
        code == 404 && error == "AccountForRecoveryNotFound" -> FeatureFailure(ErrorAccountForRecoveryNotFound)
        code == 429 && error == "TooFrequentlyResend" ->
            FeatureFailure(ErrorTooFrequentlyResend(WrappedOffsetDateTime(body.time("nextResendFrom"))))
        else -> TechnicalFailure(error ?: code.toString())
    }

    // A process's path when processId isn't empty; a malformed body is a technical failure
    private suspend fun <T> call(
        processId: String,
        path: String = "",
        request: JSONObject = JSONObject(),
        cryptogram: String? = null,
        root: String = "/login/processes",
        bearer: String? = null,
        read: (JSONObject) -> T
    ): Result<T> = try {
        val id = if (processId.isEmpty()) "" else "/" + URLEncoder.encode(processId, "UTF-8").replace("+", "%20")
        val response = send(host.trimEnd('/') + root + id + path, request, cryptogram, bearer)
        if (response.code in 200..299) Result.success(read(response.body)) else Result.failure(response.failure())
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    } catch (e: Failure) {
        Result.failure(e)
    } catch (e: JSONException) {
        Result.failure(TechnicalFailure(e.message))
    } catch (e: DateTimeException) {
        Result.failure(TechnicalFailure(e.message))
    } catch (e: IllegalArgumentException) {
        Result.failure(TechnicalFailure(e.message))
    }

    private suspend fun send(url: String, request: JSONObject, cryptogram: String?, bearer: String? = null): JsonResponse =
        exchangeJson("POST", url, mapOf("User-Agent" to userAgent) + listOfNotNull(cryptogram?.let { "Cryptogram" to it }, bearer?.let { "Authorization" to "Bearer $it" }), request)
}
