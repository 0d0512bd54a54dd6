package app.spay

import java.security.MessageDigest
import spay.sdk.domain.model.MerchantData

/** Signs the sheet's user in: exchanges the session the bank app confirmed for the user's token (once). */
class AuthRepository(private val tokenExchanger: TokenExchanger, private val merchantData: () -> MerchantData) {

    /** Sets the session's token; a session the backend refuses keeps none. */
    suspend fun process(session: AuthSession?, flowType: LoginFlowType?): Any? {
        val seller = merchantData().merchantLogin
        val hashed = MessageDigest.getInstance("SHA-256").digest(seller.toByteArray()).joinToString("") { "%02x".format(it) }
        session!!.token = tokenExchanger.exchangeToken(session.sessionInfo, seller, hashed)?.token
        return session.token
    }
}
