// A stand-in for the pay sheet's payment backend, which can't be had: it keeps orders, wallets of cards
// and pay sessions in memory, lists a wallet's cards for an order and really charges the chosen card.
package ru.evtatia.stubs.pay

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import ru.evtatia.stubs.Reply
import ru.evtatia.stubs.answer

/**
 * Serves the payment protocol on 127.0.0.1 at a free port from construction until [close]. Requests
 * carry "Authorization: <token>"; a token names the wallet whose cards are offered and charged.
 */
class PaymentServer : AutoCloseable {
    private class Order(val merchantLogin: String, val amount: Long, val currency: String) {
        var status = "CREATED"
        var paidWith: String? = null
        var bnplAvailable = true
        var paidInParts: List<Long>? = null
    }

    private class Card(val paymentId: String, val productName: String, val cardNumber: String, var balance: Long) {
        val currency = "RUB"
    }

    private class Otp(val code: String, var attemptsLeft: Int)

    private class Session(val authorization: String, val orderId: String)

    private val lock = Any()
    private val orders = mutableMapOf<String, Order>()
    private val wallets = mutableMapOf<String, MutableList<Card>>()
    private val sessions = mutableMapOf<String, Session>()
    private val phones = mutableMapOf<String, String>()
    private val otps = mutableMapOf<String, Otp>()
    private val random = java.security.SecureRandom()

    /** The SMS codes "sent", newest last, as (phone, code). */
    val sentCodes = mutableListOf<Pair<String, String>>()
    private val bonuses = mutableMapOf<String, Long>()
    private class AuthCode(val authorization: String, val merchantLogin: String)
    private val authCodes = mutableMapOf<String, AuthCode>()
    private val linkedCards = mutableMapOf<Pair<String, String>, String>()
    private val bindingOtps = mutableMapOf<String, Otp>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { it.answer(::route) }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Registers an unpaid order; [amount] is in minor units. */
    fun addOrder(orderId: String, merchantLogin: String, amount: Long, currency: String = "RUB") =
        synchronized(lock) { orders[orderId] = Order(merchantLogin, amount, currency) }

    /** Puts a card into the wallet of [authorization], replacing one with the same [paymentId]. */
    fun addCard(authorization: String, paymentId: String, productName: String, cardNumber: String, balance: Long) =
        synchronized(lock) {
            val wallet = wallets.getOrPut(authorization) { mutableListOf() }
            wallet.removeAll { it.paymentId == paymentId }
            wallet += Card(paymentId, productName, cardNumber, balance)
        }

    /** Binds [phone] to the wallet of [authorization]: a code confirmed for it signs in as that token. */
    fun addPhone(phone: String, authorization: String) = synchronized(lock) { phones[phone] = authorization }

    /** Sets the Spasibo bonuses (minor units, like amounts) of the user of [authorization]. */
    fun setBonuses(authorization: String, amount: Long) = synchronized(lock) { bonuses[authorization] = amount }

    /** The bonuses left to the user of [authorization]. */
    fun bonuses(authorization: String): Long = synchronized(lock) { bonuses[authorization] ?: 0 }

    /** Plays the bank app: the signed-in user of [authorization] gets a one-time auth code for the seller [merchantLogin]. */
    fun issueAuthCode(authorization: String, merchantLogin: String): String = synchronized(lock) {
        UUID.randomUUID().toString().also { authCodes[it] = AuthCode(authorization, merchantLogin) }
    }

    /** Links the card [paymentId] of the wallet of [authorization] to the merchant [merchantLogin]. */
    fun linkCard(authorization: String, merchantLogin: String, paymentId: String) =
        synchronized(lock) { linkedCards[authorization to merchantLogin] = paymentId }

    /** Makes [orderId] one that the backend won't split into parts. */
    fun refuseBnpl(orderId: String) = synchronized(lock) { orders.getValue(orderId).bnplAvailable = false }

    /** The parts an order paid in parts still owes after its first; null for an order paid whole. */
    fun partsDue(orderId: String): List<Long>? = synchronized(lock) { orders[orderId]?.paidInParts?.drop(1) }

    /** "CREATED" or "PAID"; null for an unknown order. */
    fun orderStatus(orderId: String): String? = synchronized(lock) { orders[orderId]?.status }

    /** The card's balance in minor units; null for an unknown card. */
    fun balance(paymentId: String): Long? = synchronized(lock) { findCard(paymentId)?.balance }

    private fun route(exchange: HttpExchange): Reply {
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        fun field(name: String) = request?.get(name)?.jsonPrimitive?.contentOrNull
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        synchronized(lock) {
            return when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
                "GET /orderStatus" -> status(query(exchange)["orderId"])
                "POST /session" -> startSession(authorization, field("merchantLogin"), field("orderId"))
                "POST /listOfCards" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order -> listCards(session, order) }
                "POST /payOnline" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order ->
                    if (field("useBonuses") == "true") payWithBonuses(session, order, field("paymentToolId"), field("bonusAmount")?.toLongOrNull())
                    else pay(session, order, field("paymentToolId"), field("isBnplEnabled") == "true")
                }
                "POST /paymentPlanBnpl" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { _, order -> plan(order) }
                "POST /spasiboBonuses" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, _ -> Reply(200, buildJsonObject { put("amount", bonuses[session.authorization] ?: 0) }) }
                "POST /createOtpSdk" -> createOtp(field("phoneNumber"), field("merchantLogin"), field("orderId"))
                "POST /confirmOtp" -> confirmOtp(field("phoneNumber"), field("otp"))
                "POST /payWithBinding" -> payWithBinding(authorization, field("sessionId"))
                "POST /confirmBindingOtp" -> confirmBindingOtp(authorization, field("sessionId"), field("otp"))
                "POST /exchangeToken" -> exchangeToken(field("sessionId"), field("sellerClientIdHashed"))
                else -> errorReply(404, "not_found", "Not found")
            }
        }
    }

    private fun startSession(authorization: String?, merchantLogin: String?, orderId: String?): Reply {
        if (authorization.isNullOrEmpty()) return errorReply(401, "user_unknown", "Enter your phone number")
        if (authorization == null || authorization !in wallets) return errorReply(401, "unauthorized", "Sign in again")
        val order = orders[orderId]
        if (orderId == null || order == null || order.merchantLogin != merchantLogin) {
            return errorReply(404, "order_not_found", "Order not found")
        }
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = Session(authorization, orderId)
        return Reply(200, buildJsonObject { put("sessionId", sessionId) })
    }

    // A session holds only for its own order, merchant and token
    private fun withSession(
        authorization: String?, sessionId: String?, merchantLogin: String?, orderId: String?,
        action: (Session, Order) -> Reply
    ): Reply {
        if (authorization == null || authorization !in wallets) return errorReply(401, "unauthorized", "Sign in again")
        val session = sessions[sessionId]?.takeIf { it.authorization == authorization && it.orderId == orderId }
        val order = session?.let { orders[it.orderId] }?.takeIf { it.merchantLogin == merchantLogin }
        if (session == null || order == null) return errorReply(404, "session_not_found", "Session expired")
        return action(session, order)
    }

    private fun listCards(session: Session, order: Order) = Reply(200, buildJsonObject {
        putJsonObject("orderAmount") { put("amount", order.amount); put("currency", order.currency) }
        putJsonObject("merchantInfo") { put("merchantName", order.merchantLogin) }
        putJsonObject("paymentToolInfo") {
            put("additionalCards", false)
            putJsonArray("toolList") {
                wallets[session.authorization].orEmpty().forEach { card ->
                    addJsonObject {
                        put("paymentId", card.paymentId)
                        put("productName", card.productName)
                        put("cardNumber", card.cardNumber.filter(Char::isDigit).takeLast(4))
                        putJsonObject("amountData") { put("amount", card.balance); put("currency", card.currency) }
                    }
                }
            }
        }
    })

    // A refused payment changes nothing; a made one charges the card and closes the order
    private fun pay(session: Session, order: Order, paymentId: String?, inParts: Boolean = false): Reply {
        val card = wallets[session.authorization].orEmpty().firstOrNull { it.paymentId == paymentId }
            ?: return errorReply(404, "card_not_found", "Card not found")
        if (order.status == "PAID") return errorReply(409, "already_paid", "The order is already paid")
        val parts = if (inParts) parts(order) ?: return bnplRefused() else null
        val charge = parts?.first() ?: order.amount
        if (card.balance < charge) return errorReply(402, "insufficient_funds", "Not enough money on the card")
        card.balance -= charge
        order.paidInParts = parts
        order.status = "PAID"
        order.paidWith = card.paymentId
        return Reply(200, buildJsonObject { put("orderId", session.orderId); put("status", order.status) })
    }

    // A new code replaces the phone's last one, with a fresh count of attempts
    private fun createOtp(phone: String?, merchantLogin: String?, orderId: String?): Reply {
        if (orders[orderId]?.merchantLogin != merchantLogin) return errorReply(404, "order_not_found", "Order not found")
        if (phone == null || phone !in phones) return errorReply(404, "phone_not_found", "No wallet has this phone number")
        val code = "%06d".format(random.nextInt(1_000_000))
        otps[phone] = Otp(code, OTP_ATTEMPTS)
        sentCodes += phone to code
        return Reply(200, buildJsonObject { put("phoneNumber", phone) })
    }

    // A wrong code spends an attempt; after the last the code is gone, a right one is good once
    private fun confirmOtp(phone: String?, code: String?): Reply {
        val otp = otps[phone] ?: return errorReply(410, "otp_expired", "Ask for a new code")
        if (otp.code != code) {
            otp.attemptsLeft--
            if (otp.attemptsLeft == 0) {
                otps.remove(phone)
                return errorReply(429, "attempts_exhausted", "No attempts left, ask for a new code")
            }
            return errorReply(400, "wrong_code", "Wrong code, attempts left: ${otp.attemptsLeft}")
        }
        otps.remove(phone)
        return Reply(200, buildJsonObject { put("authorization", phones.getValue(phone!!)) })
    }

    // The bonuses pay part of the order and the card the rest; a refusal changes nothing
    private fun payWithBonuses(session: Session, order: Order, paymentId: String?, bonusAmount: Long?): Reply {
        val card = wallets[session.authorization].orEmpty().firstOrNull { it.paymentId == paymentId }
            ?: return errorReply(404, "card_not_found", "Card not found")
        if (order.status == "PAID") return errorReply(409, "already_paid", "The order is already paid")
        if (bonusAmount == null || bonusAmount <= 0 || bonusAmount > order.amount) {
            return errorReply(400, "bad_bonus_amount", "Bonuses can't pay this amount")
        }
        if (bonusAmount > (bonuses[session.authorization] ?: 0)) return errorReply(402, "not_enough_bonuses", "Not enough bonuses")
        if (card.balance < order.amount - bonusAmount) return errorReply(402, "insufficient_funds", "Not enough money on the card")
        bonuses[session.authorization] = bonuses.getValue(session.authorization) - bonusAmount
        card.balance -= order.amount - bonusAmount
        order.status = "PAID"
        order.paidWith = card.paymentId
        return Reply(200, buildJsonObject { put("orderId", session.orderId); put("status", order.status) })
    }

    // The code goes to the wallet's phone; the linked card is charged only once the code is confirmed
    private fun payWithBinding(authorization: String?, sessionId: String?): Reply {
        val session = sessions[sessionId]?.takeIf { it.authorization == authorization }
            ?: return errorReply(404, "session_not_found", "Session expired")
        val order = orders.getValue(session.orderId)
        if (order.status == "PAID") return errorReply(409, "already_paid", "The order is already paid")
        linkedCard(session, order) ?: return errorReply(404, "binding_not_found", "No card is linked to this shop")
        val phone = phones.entries.firstOrNull { it.value == session.authorization }?.key
            ?: return errorReply(404, "phone_not_found", "The wallet has no phone for the code")
        val code = "%06d".format(random.nextInt(1_000_000))
        bindingOtps[sessionId!!] = Otp(code, OTP_ATTEMPTS)
        sentCodes += phone to code
        return Reply(200, buildJsonObject { put("phoneNumber", phone) })
    }

    // A wrong code spends an attempt; after the last the payment is dropped, a right one pays with the linked card
    private fun confirmBindingOtp(authorization: String?, sessionId: String?, code: String?): Reply {
        val session = sessions[sessionId]?.takeIf { it.authorization == authorization }
            ?: return errorReply(404, "session_not_found", "Session expired")
        val otp = bindingOtps[sessionId] ?: return errorReply(410, "otp_expired", "Ask for a new code")
        if (otp.code != code) {
            otp.attemptsLeft--
            if (otp.attemptsLeft == 0) {
                bindingOtps.remove(sessionId)
                return errorReply(429, "attempts_exhausted", "No attempts left, the payment is cancelled")
            }
            return errorReply(400, "wrong_code", "Wrong code, attempts left: ${otp.attemptsLeft}")
        }
        bindingOtps.remove(sessionId)
        val order = orders.getValue(session.orderId)
        val card = linkedCard(session, order) ?: return errorReply(404, "binding_not_found", "No card is linked to this shop")
        return pay(session, order, card.paymentId)
    }

    private fun linkedCard(session: Session, order: Order): Card? = linkedCards[session.authorization to order.merchantLogin]
        ?.let { id -> wallets[session.authorization].orEmpty().firstOrNull { it.paymentId == id } }

    // An auth code is good once, for the seller it was issued to
    private fun exchangeToken(code: String?, sellerClientIdHashed: String?): Reply {
        val authCode = authCodes.remove(code) ?: return errorReply(401, "bad_auth_code", "The bank app's code is not valid")
        val hashed = MessageDigest.getInstance("SHA-256").digest(authCode.merchantLogin.toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (hashed != sellerClientIdHashed) return errorReply(401, "bad_auth_code", "The bank app's code is not valid")
        return Reply(200, buildJsonObject { put("token", authCode.authorization) })
    }

    // Four parts two weeks apart from today; the first takes the remainder, so the parts add up to the amount
    private fun parts(order: Order): List<Long>? {
        if (!order.bnplAvailable || order.amount < PARTS * 100) return null
        val part = order.amount / PARTS
        return List(PARTS) { if (it == 0) order.amount - part * (PARTS - 1) else part }
    }

    private fun plan(order: Order): Reply {
        val parts = parts(order) ?: return bnplRefused()
        val today = java.time.LocalDate.now()
        return Reply(200, buildJsonObject {
            putJsonObject("graphBnpl") {
                put("header", "$PARTS payments every two weeks")
                put("offerUrl", "$url/bnpl/agreement")
                putJsonArray("payments") {
                    parts.forEachIndexed { index, amount ->
                        addJsonObject { put("date", today.plusWeeks(2L * index).toString()); put("amount", amount) }
                    }
                }
            }
        })
    }

    private fun bnplRefused() = errorReply(422, "bnpl_not_available", "This order can't be paid in parts")

    private fun status(orderId: String?): Reply {
        val order = orders[orderId] ?: return errorReply(404, "order_not_found", "Order not found")
        return Reply(200, buildJsonObject {
            put("orderId", orderId)
            put("status", order.status)
            put("amount", order.amount)
            put("currency", order.currency)
        })
    }

    private fun findCard(paymentId: String) = wallets.values.flatten().firstOrNull { it.paymentId == paymentId }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private companion object {
        const val OTP_ATTEMPTS = 3
        const val PARTS = 4
    }

    private fun errorReply(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("error", code); put("message", message) })
}
