package ru.evtatia.sdk.auth.api.cryptogramAuth

import servertime.ServerTimeRepository

/**
 * The source of the cryptograms that sign the kit's requests: when enabled, the server time in
 * epoch seconds that the request is made at; when not, none.
 */
class d_2(val enabled: Boolean, val apiHost: ru.evtatia.sdk.auth.api.d_2, val serverTime: ServerTimeRepository, val kind: Int) :
    CryptogramProvider {
    override suspend fun invoke(): Any? = if (enabled) serverTime.now().toEpochSecond().toString() else ""
}
