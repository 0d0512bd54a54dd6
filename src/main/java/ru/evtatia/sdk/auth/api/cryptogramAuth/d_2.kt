package ru.evtatia.sdk.auth.api.cryptogramAuth

import servertime.ServerTimeRepository

/**
 * The source of the cryptograms that sign enrollment requests.
 */
class d_2(val enabled: Boolean, val apiHost: ru.evtatia.sdk.auth.api.d_2, val serverTime: ServerTimeRepository, val kind: Int)
