package spay.seamlessAuth.core.data.network.request

/** The bank app's confirmed session to exchange for the user's token, with the seller it is for. */
data class ExchangeTokenRequest(val sessionId: String, val seamlessPublicKey: String, val sellerClientIdHashed: String)
