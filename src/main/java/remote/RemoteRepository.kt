package remote

import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.location.LocationHeaderManager

/**
 * The kit's repository over one API client (kind tells which). The login one starts a process,
 * takes the phone, sends and checks its code and acquires the access token.
 */
class RemoteRepository(
    val api: Any,
    val userAgent: String,
    val locationHeaderManager: LocationHeaderManager,
    val kind: Int
) {
    private val loginApi get() = api as LoginApi

    suspend fun startLogin() = loginApi.startLogin()

    suspend fun enterPhone(processId: String, phone: String) = loginApi.enterPhone(processId, phone)

    suspend fun resendCode(processId: String) = loginApi.resendCode(processId)

    suspend fun confirmPhone(processId: String, secret: String) = loginApi.confirmPhone(processId, secret)

    suspend fun acquire(processId: String) = loginApi.acquire(processId)
}
