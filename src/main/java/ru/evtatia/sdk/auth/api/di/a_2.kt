/*
 * Builds the RemoteRepository of the login API and the one of the password recovery API. Each
 * factory pairs its API with a cryptogram d_2 built from the same enabled flag, host and server
 * time. The same kind constant tags both the repository and its cryptogram provider.
 */
package ru.evtatia.sdk.auth.api.di

import remote.RemoteRepository
import ru.evtatia.sdk.auth.api.d_2
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import servertime.ServerTimeRepository

/**
 * The kit's API module: builds the repositories of the login and password recovery processes.
 */
class a_2 {
    companion object {
        /**
         * These are the kind values the two factories give their repositories and providers.
         */
        const val LOGIN = 0
        const val PASSWORD_RECOVERY = 1

        /**
         * When enabled is false, the provider gives no server time, so requests are not signed
         * with one.
         */
        @JvmStatic
        fun c(
            api: LoginApi,
            apiHost: d_2,
            serverTime: ServerTimeRepository,
            enabled: Boolean,
            locationHeaderManager: LocationHeaderManager
        ) = RemoteRepository(
            api, "", locationHeaderManager, LOGIN, ru.evtatia.sdk.auth.api.cryptogramAuth.d_2(enabled, apiHost, serverTime, LOGIN)
        )

        @JvmStatic
        fun e(
            api: ru.evtatia.sdk.auth.api.passwordRecovery.a_2,
            apiHost: d_2,
            serverTime: ServerTimeRepository,
            enabled: Boolean,
            locationHeaderManager: LocationHeaderManager
        ) = RemoteRepository(
            api, "", locationHeaderManager, PASSWORD_RECOVERY, ru.evtatia.sdk.auth.api.cryptogramAuth.d_2(enabled, apiHost, serverTime, PASSWORD_RECOVERY)
        )
    }
}
