// A stand-in for the pay sheet's payment backend, which can't be had: it keeps orders, wallets of cards
// and pay sessions in memory, lists a wallet's cards for an order and really charges the chosen card.
package ru.evtatia.stubs.pay

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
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

    private class Session(val authorization: String, val orderId: String)

    private val lock = Any()
    private val orders = mutableMapOf<String, Order>()
    private val wallets = mutableMapOf<String, MutableList<Card>>()
    private val sessions = mutableMapOf<String, Session>()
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
                    field("orderId")) { session, order -> pay(session, order, field("paymentToolId"), field("isBnplEnabled") == "true") }
                "POST /paymentPlanBnpl" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { _, order -> plan(order) }
                else -> errorReply(404, "not_found", "Not found")
            }
        }
    }

    private fun startSession(authorization: String?, merchantLogin: String?, orderId: String?): Reply {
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

    private fun errorReply(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("error", code); put("message", message) })

    private companion object {
        const val PARTS = 4
    }
}
