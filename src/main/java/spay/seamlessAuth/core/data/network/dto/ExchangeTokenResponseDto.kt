package spay.seamlessAuth.core.data.network.dto

import app.spay.SeamlessTokenModel

/** The backend's answer to a token exchange. */
data class ExchangeTokenResponseDto(val token: String) {
    fun toModel() = SeamlessTokenModel(token)
}
