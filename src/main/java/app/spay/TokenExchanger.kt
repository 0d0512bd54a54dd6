/*
 * Exchanges a session for a seamless token by sending the session id, public key and hashed client
 * id to the API. It returns the mapped model on success and null on any error result.
 */
package app.spay

import spay.seamlessAuth.core.data.network.dto.ExchangeTokenResponseDto
import spay.seamlessAuth.core.data.network.request.ExchangeTokenRequest

class TokenExchanger(val tokenApi: TokenExchangeApi) {

    suspend fun exchangeToken(
        sessionInfo: SessionInfo,
        seamlessPublicKey: String,
        sellerClientIdHashed: String
    ): SeamlessTokenModel? {

        val requestDto =
            ExchangeTokenRequest(sessionInfo.sessionId, seamlessPublicKey, sellerClientIdHashed)

        // This when has no else branch, so any new ApiResult subtype must be handled here before
        // the code compiles.
        return when (val result = tokenApi.exchange(requestDto)) {
            is ApiResult.Success -> (result.data as ExchangeTokenResponseDto).toModel()
            is ApiResult.Error -> null
        }
    }
}
