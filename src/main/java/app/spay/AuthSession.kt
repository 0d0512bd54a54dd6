package app.spay

import android.content.Context

/** The session the bank app confirmed (its auth code) on [context], an exchange's token, and whether biometrics confirmed it. */
class AuthSession(val sessionInfo: SessionInfo, val context: Context) {
    var token: String? = null
    var isBiometricConfirmed = false
}

/** The bank app's session: the auth code it answered with. */
data class SessionInfo(val sessionId: String)

/** The user's token that a token exchange gave. */
data class SeamlessTokenModel(val token: String)

/** An API call's result. */
sealed class ApiResult {
    class Success(val data: Any?) : ApiResult()
    class Error(val code: Int, val message: String?) : ApiResult()
}

/** The backend's token exchange. */
fun interface TokenExchangeApi {
    suspend fun exchange(request: spay.seamlessAuth.core.data.network.request.ExchangeTokenRequest): ApiResult
}
