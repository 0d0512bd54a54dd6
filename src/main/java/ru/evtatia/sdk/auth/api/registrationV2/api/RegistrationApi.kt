/*
 * Posts to a login process's registration endpoint and turns the HTTP answer into one ApiResponse
 * body. The three public methods differ only in the path suffix and whether a Location header goes
 * along. All go through call, which builds the URL and headers, posts an empty JSON object and
 * picks the body by status. A success body becomes a login step through toStep.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api

import java.net.URLEncoder
import org.json.JSONObject
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.login.model.LoginProcessSuccess
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationType
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import errors.RegistrationRuleViolationBody
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse
import ru.evtatia.sdk.core_api.ApiResponse
import ru.evtatia.sdk.core_api.ProcessApiResponseBody

/**
 * Client of a process's registration at host: registers an account from what the process found
 * (token proves it), sends its code again, and confirms the registration. Each answer is the step the
 * process goes to, an error body or a still-processing body.
 */
class RegistrationApi(private val host: String, private val userAgent: String) {

    /**
     * Only this call forwards a location; the other two pass null, so they send no Location
     * header.
     */
    suspend fun registration(token: String, processId: String, locationHeader: String?) =
        call(token, processId, "", locationHeader)

    suspend fun registrationResend(token: String, processId: String) = call(token, processId, "/resend", null)

    suspend fun registrationConfirm(token: String, processId: String) = call(token, processId, "/confirm", null)

    private suspend fun call(token: String, processId: String, path: String, location: String?): ApiResponse {
        val url = host.trimEnd('/') + "/login/processes/" + URLEncoder.encode(processId, "UTF-8") + "/registration" + path
        // The token goes into Authorization exactly as given, with no scheme prefix.
        val headers = mapOf("User-Agent" to userAgent, "Authorization" to token) + listOfNotNull(location?.let { "Location" to it })
        val response = exchangeJson("POST", url, headers, JSONObject())
        val body = response.body
        return ApiResponse(when {
            // A 202 means the request is still processing. retryAfter stays null unless the key is
            // present, since optInt alone would give 0.
            response.code == 202 -> ProcessApiResponseBody(body.optInt("retryAfter").takeIf { body.has("retryAfter") })
            // This check comes before the generic non-2xx case, so a 409 with this error keeps its
            // rule. valueOf throws on an unknown rule name.
            response.code == 409 && response.error == "RegistrationRuleViolation" ->
                RegistrationRuleViolationBody(RegistrationRuleViolationType.valueOf(body.getString("rule")))
            response.code !in 200..299 -> ApiErrorBodyResponse(response.error ?: response.code.toString())
            else -> RegistrationProcess(body.toStep(processId))
        })
    }

    /**
     * An unknown step name ends in error(step), which throws IllegalStateException.
     */
    private fun JSONObject.toStep(processId: String) = when (val step = getString("step")) {
        "ConfirmPhone" -> LoginProcessConfirmPhone(
            processId, time("expireAt"), getString("phone"), time("nextResendFrom"), getInt("secretLength")
        )
        "ConfirmEmail" -> LoginProcessConfirmEmail(
            processId, time("expireAt"), getString("email"), time("nextResendFrom"), getInt("secretLength")
        )
        else -> LoginProcessSuccess(processId, time("expireAt")).takeIf { step == "Success" } ?: error(step)
    }

    private fun JSONObject.time(name: String): OffsetDateTime = OffsetDateTime.parse(getString(name))
}
