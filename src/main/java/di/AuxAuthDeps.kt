package di

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.Config

/**
 * Gives the two-factor screens their backend client, for the config's process and host.
 */
class AuxAuthDeps(private val config: Config) {
    fun auxAuthorizationApi(): AuxAuthorizationApi = AuxAuthorizationApi(config.apiHost, config.accessToken)
}
