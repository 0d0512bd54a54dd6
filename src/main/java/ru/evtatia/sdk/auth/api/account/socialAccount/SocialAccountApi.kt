/*
 * Lists, binds and unbinds the social accounts of the signed in user's account, and logs its
 * access token out, all as JSON through exchangeJson. The three social account methods share one
 * private call that builds the URL under /account/social-accounts, sends the bearer token and the
 * user agent, and reads back the services still bound. Logout posts an empty object to
 * /account/logout and only checks the status. Network, JSON and unknown service name errors are
 * caught and come back as Result failures.
 */
package ru.evtatia.sdk.auth.api.account.socialAccount

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.core.exchangeJson
import ru.evtatia.sdk.auth.api.model.ErrorInvalidOauthSecret
import ru.evtatia.sdk.auth.api.model.ErrorSocialAccountAlreadyBound
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.SocialAccountFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

/**
 * The account client of the signed in user (bearer access token) at host: lists, binds and unbinds
 * the account's social accounts and logs the token out.
 */
class SocialAccountApi(private val host: String, private val userAgent: String) {

    suspend fun socialAccounts(accessToken: String) = call("GET", "", accessToken, null)

    /**
     * Passes service along, so that a 409 can say which service was already bound.
     */
    suspend fun link(accessToken: String, request: SocialAccountRequest) = call(
        "POST", "", accessToken, JSONObject().put("service", request.service.name).put("oauthCode", request.oauthCode), request.service
    )

    /**
     * The service's enum name is the last path segment, so VK deletes /account/social-accounts/VK.
     */
    suspend fun unlink(accessToken: String, service: OauthServiceProvider) = call("DELETE", "/" + service.name, accessToken, null)

    /**
     * Any 2xx status counts as logged out and the body is never read; TechnicalFailure carries the
     * body's error name, which may be null.
     */
    suspend fun logout(accessToken: String): Result<Unit> = try {
        val response = exchangeJson("POST", host.trimEnd('/') + "/account/logout", headers(accessToken), JSONObject())
        if (response.code in 200..299) Result.success(Unit) else Result.failure(TechnicalFailure(response.error))
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    }

    // The social accounts bound to the account after the call
    private suspend fun call(method: String, path: String, accessToken: String, body: JSONObject?, service: OauthServiceProvider? = null): Result<List<OauthServiceProvider>> = try {
        val response = exchangeJson(method, host.trimEnd('/') + "/account/social-accounts" + path, headers(accessToken), body)
        when {
            // Each name must match an OauthServiceProvider constant exactly; one unknown name
            // makes valueOf throw IllegalArgumentException and fails the whole list as a
            // TechnicalFailure, and a missing array throws JSONException.
            response.code in 200..299 -> response.body.getJSONArray("socialAccounts").let { names ->
                Result.success(List(names.length()) { OauthServiceProvider.valueOf(names.getString(it)) })
            }
            // Only link passes a service, so from the other calls this 409 becomes a
            // FeatureFailure with no service named.
            response.code == 409 && response.error == "SocialAccountAlreadyBound" -> Result.failure(service?.let { SocialAccountFailure(ErrorSocialAccountAlreadyBound, it) } ?: FeatureFailure(ErrorSocialAccountAlreadyBound))
            response.code == 400 && response.error == "InvalidOauthCode" -> Result.failure(FeatureFailure(ErrorInvalidOauthSecret))
            else -> Result.failure(TechnicalFailure(response.error ?: response.code.toString()))
        }
    } catch (e: IOException) {
        Result.failure(NetworkConnectionFailure(e.message))
    } catch (e: JSONException) {
        Result.failure(TechnicalFailure(e.message))
    } catch (e: IllegalArgumentException) {
        Result.failure(TechnicalFailure(e.message))
    }

    /**
     * Every social account call and logout send the same two headers.
     */
    private fun headers(accessToken: String) = mapOf("User-Agent" to userAgent, "Authorization" to "Bearer $accessToken")
}
