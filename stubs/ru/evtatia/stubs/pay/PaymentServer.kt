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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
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

    private class Profile(val name: String, val email: String)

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
    private val profiles = mutableMapOf<String, Profile>()
    private val sbpLinks = mutableMapOf<String, String>()
    private class TdsCheck(val session: Session, val paymentId: String, val inParts: Boolean, val bonusAmount: Long?, val code: String, var attemptsLeft: Int)
    private val tdsCards = mutableSetOf<String>()
    private val tdsChecks = mutableMapOf<String, TdsCheck>()

    /** The 3-D Secure codes the cards' banks sent their holders, newest last, as (paymentId, code). */
    val tdsCodes = mutableListOf<Pair<String, String>>()
    private val linkedCards = mutableMapOf<Pair<String, String>, String>()
    private val bindingOtps = mutableMapOf<String, Otp>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { it.answer(::route) }
        server.createContext("/acs/", ::tdsPage)
        server.createContext("/bnpl/agreement", ::agreementPage)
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

    /** Takes the card [paymentId] out of the wallet of [authorization], as its holder closing it would. */
    fun removeCard(authorization: String, paymentId: String) =
        synchronized(lock) { wallets[authorization]?.removeAll { it.paymentId == paymentId } }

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

    /** Gives the user of [authorization] a profile; its phone is the one bound by [addPhone]. */
    fun addProfile(authorization: String, name: String, email: String) =
        synchronized(lock) { profiles[authorization] = Profile(name, email) }

    /** Ends the pay sessions of [authorization], as their expiry would. */
    fun endSessions(authorization: String) = synchronized(lock) { sessions.values.removeAll { it.authorization == authorization } }

    /** Makes the card one whose bank checks its payments by 3-D Secure. */
    fun requireTds(paymentId: String) = synchronized(lock) { tdsCards += paymentId }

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
                "GET /orderStatus" -> status(authorization, query(exchange)["orderId"])
                "POST /session" -> startSession(authorization, field("merchantLogin"), field("orderId"))
                "POST /listOfCards" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order -> listCards(session, order) }
                "POST /payOnline" -> checkDevice(request?.get("fraudMonInfo") as? JsonObject) ?: withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order ->
                    val bonusAmount = if (field("useBonuses") == "true") field("bonusAmount")?.toLongOrNull() ?: 0 else null
                    pay(session, order, field("paymentToolId"), field("isBnplEnabled") == "true", bonusAmount = bonusAmount)
                }
                "POST /paymentPlanBnpl" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order -> plan(session.orderId, order) }
                "POST /spasiboBonuses" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, _ -> Reply(200, buildJsonObject { put("amount", bonuses[session.authorization] ?: 0) }) }
                "POST /userProfile" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, _ -> userProfile(session) }
                "POST /createOtpSdk" -> createOtp(field("phoneNumber"), field("merchantLogin"), field("orderId"))
                "POST /confirmOtp" -> confirmOtp(field("phoneNumber"), field("otp"))
                "POST /payWithBinding" -> payWithBinding(authorization, field("sessionId"))
                "POST /confirmBindingOtp" -> confirmBindingOtp(authorization, field("sessionId"), field("otp"))
                "POST /exchangeToken" -> exchangeToken(field("sessionId"), field("sellerClientIdHashed"))
                "POST /sbpBanks" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { _, _ -> sbpBanks() }
                "POST /sbpPaymentLink" -> withSession(authorization, field("sessionId"), field("merchantLogin"),
                    field("orderId")) { session, order -> sbpPaymentLink(session.orderId, order) }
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
                        if (linkedCards[session.authorization to order.merchantLogin] == card.paymentId) put("linkedCard", true)
                    }
                }
            }
        }
    })

    // A refused payment changes nothing; a made one charges the card (and takes the bonuses that pay part of what is due) and closes the order
    private fun pay(session: Session, order: Order, paymentId: String?, inParts: Boolean = false, tdsPassed: Boolean = false, bonusAmount: Long? = null): Reply {
        val card = wallets[session.authorization].orEmpty().firstOrNull { it.paymentId == paymentId }
            ?: return errorReply(404, "card_not_found", "Card not found")
        if (order.status == "PAID") return errorReply(409, "already_paid", "The order is already paid")
        val parts = if (inParts) parts(order) ?: return bnplRefused() else null
        val due = parts?.first() ?: order.amount
        if (bonusAmount != null && (bonusAmount <= 0 || bonusAmount > due)) return errorReply(400, "bad_bonus_amount", "Bonuses can't pay this amount")
        if ((bonusAmount ?: 0) > (bonuses[session.authorization] ?: 0)) return errorReply(402, "not_enough_bonuses", "Not enough bonuses")
        val charge = due - (bonusAmount ?: 0)
        if (card.balance < charge) return errorReply(402, "insufficient_funds", "Not enough money on the card")
        if (card.paymentId in tdsCards && !tdsPassed) return startTdsCheck(session, card, inParts, bonusAmount)
        if (bonusAmount != null) bonuses[session.authorization] = bonuses.getValue(session.authorization) - bonusAmount
        card.balance -= charge
        order.paidInParts = parts
        order.status = "PAID"
        order.paidWith = card.paymentId
        return Reply(200, buildJsonObject { put("orderId", session.orderId); put("status", order.status) })
    }

    // The payment waits, unpaid, until the card's holder passes its bank's check on the form page
    private fun startTdsCheck(session: Session, card: Card, inParts: Boolean, bonusAmount: Long?): Reply {
        val id = UUID.randomUUID().toString()
        val code = "%06d".format(random.nextInt(1_000_000))
        tdsChecks[id] = TdsCheck(session, card.paymentId, inParts, bonusAmount, code, OTP_ATTEMPTS)
        tdsCodes += card.paymentId to code
        return Reply(200, buildJsonObject { put("orderId", session.orderId); put("status", "CREATED"); put("formUrl", "$url/acs/$id") })
    }

    // The bank's form page: GET shows it, POST checks its code; the check's end sends the page to the SDK's return address
    private fun tdsPage(exchange: HttpExchange) {
        try {
            val fields = exchange.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val id = exchange.requestURI.path.removePrefix("/acs/")
            val (status, text) = synchronized(lock) { tdsCheck(id, exchange.requestMethod == "POST", fields["code"]) }
            if (status == 303) exchange.responseHeaders.add("Location", text)
            val bytes = if (status == 303) ByteArray(0) else text.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } finally {
            exchange.close()
        }
    }

    // A right code makes the payment; a wrong one spends an attempt, and after the last the check ends unpaid
    private fun tdsCheck(id: String, submitted: Boolean, code: String?): Pair<Int, String> {
        val check = tdsChecks[id] ?: return 404 to "<html><body><p>This check is over</p></body></html>"
        val order = orders.getValue(check.session.orderId)
        if (!submitted) return 200 to tdsForm(id, order, "")
        if (code == check.code) {
            pay(check.session, order, check.paymentId, check.inParts, tdsPassed = true, bonusAmount = check.bonusAmount)
        } else if (--check.attemptsLeft > 0) {
            return 200 to tdsForm(id, order, "Wrong code, attempts left: ${check.attemptsLeft}")
        }
        tdsChecks.remove(id)
        return 303 to "$TDS_RETURN?orderId=${check.session.orderId}"
    }

    private fun tdsForm(id: String, order: Order, message: String) =
        "<html><body><h1>3-D Secure</h1><p>Pay ${money(order.amount, order.currency)}</p>" +
            "<p>$message</p><form method=\"post\" action=\"/acs/$id\"><input name=\"code\"><button>Confirm</button></form></body></html>"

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

    // The session's user: their profile's name and email, and the phone bound to their wallet
    private fun userProfile(session: Session): Reply {
        val profile = profiles[session.authorization] ?: return errorReply(404, "profile_not_found", "No profile")
        val phone = phones.entries.firstOrNull { it.value == session.authorization }?.key
        return Reply(200, buildJsonObject { put("name", profile.name); put("email", profile.email); phone?.let { put("phone", it) } })
    }

    // Four parts two weeks apart from today; the first takes the remainder, so the parts add up to the amount
    private fun parts(order: Order): List<Long>? {
        if (!order.bnplAvailable || order.amount < PARTS * 100) return null
        val part = order.amount / PARTS
        return List(PARTS) { if (it == 0) order.amount - part * (PARTS - 1) else part }
    }

    private fun plan(orderId: String, order: Order): Reply {
        val parts = parts(order) ?: return bnplRefused()
        return Reply(200, buildJsonObject {
            putJsonObject("graphBnpl") {
                put("header", "${money(order.amount, order.currency)} in $PARTS payments every two weeks")
                put("offerUrl", "$url/bnpl/agreement?orderId=$orderId")
                putJsonArray("payments") {
                    parts.forEachIndexed { index, amount -> addJsonObject { put("date", partDate(index)); put("amount", amount) } }
                }
            }
        })
    }

    private fun partDate(index: Int) = java.time.LocalDate.now().plusWeeks(2L * index).toString()

    private fun money(amount: Long, currency: String) = "${amount / 100}.${"%02d".format(amount % 100)} $currency"

    // The order's agreement on paying in parts: its amount, and each part's date and sum
    private fun agreementPage(exchange: HttpExchange) {
        try {
            val orderId = query(exchange)["orderId"]
            val text = synchronized(lock) {
                val order = orders[orderId] ?: return@synchronized null
                val parts = parts(order)?.mapIndexed { index, part -> "<li>${partDate(index)}: ${money(part, order.currency)}</li>" } ?: return@synchronized null
                "<html><body><h1>Terms of paying in parts</h1><p>Order $orderId of ${order.merchantLogin}: ${money(order.amount, order.currency)} " +
                    "in $PARTS parts</p><ul>${parts.joinToString("")}</ul></body></html>"
            }
            val bytes = (text ?: "<html><body><p>No such agreement</p></body></html>").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (text == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } finally {
            exchange.close()
        }
    }

    /** The order's SBP payment link, once the sheet asked for it; null before. */
    fun sbpLink(orderId: String): String? = synchronized(lock) { sbpLinks[orderId] }

    // The banks of the SBP directory: each app opens payment links under its own scheme
    private fun sbpBanks() = Reply(200, buildJsonObject {
        putJsonArray("banks") {
            SBP_BANKS.forEach { (name, scheme) ->
                addJsonObject { put("name", name); put("logo", "$url/sbp/logo/$scheme.png"); put("url", "$scheme://qr.nspk.ru") }
            }
        }
    })

    // One link per order, for its amount; a paid order has none
    private fun sbpPaymentLink(orderId: String, order: Order): Reply {
        if (order.status == "PAID") return errorReply(409, "already_paid", "The order is already paid")
        val link = sbpLinks.getOrPut(orderId) {
            val qrId = "AD" + UUID.randomUUID().toString().replace("-", "").take(30).uppercase()
            "https://qr.nspk.ru/$qrId?type=02&sum=${order.amount}&cur=${order.currency}"
        }
        return Reply(200, buildJsonObject { put("paymentLink", link) })
    }

    private fun bnplRefused() = errorReply(422, "bnpl_not_available", "This order can't be paid in parts")

    // The status is told only to a user with a session for the order
    private fun status(authorization: String?, orderId: String?): Reply {
        if (authorization == null || authorization !in wallets) return errorReply(401, "unauthorized", "Sign in again")
        if (sessions.values.none { it.authorization == authorization && it.orderId == orderId }) return errorReply(404, "session_not_found", "Session expired")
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
        val SBP_BANKS = listOf("North Bank" to "bank100000000001", "River Bank" to "bank100000000002")
        const val TDS_RETURN = "spay://sdk/3ds-return" // where the SDK waits for its checks' pages
    }

    /** The device checks payments came with (their fraudMonInfo), as received. */
    val deviceChecks = mutableListOf<JsonObject>()
    private val refusedDevices = mutableMapOf<String, Boolean>()

    /** Refuses payments from [deviceId]: each one denied, or, with [block], the device blocked. */
    fun refuseDevice(deviceId: String, block: Boolean) = synchronized(lock) { refusedDevices[deviceId] = block }

    // A payment without its device check is refused, as is one whose samples are missing or malformed, or one from a device marked refused
    private fun checkDevice(info: JsonObject?): Reply? {
        info ?: return errorReply(403, "fraud_deny", "The device check is missing")
        deviceChecks += info
        if (!runCatching { samplesWellFormed(info) }.getOrDefault(false)) return errorReply(403, "fraud_deny", "The device check's samples are malformed")
        val blocked = refusedDevices[info["deviceId"]?.jsonPrimitive?.contentOrNull] ?: return null
        return if (blocked) errorReply(403, "fraud_block", "Payments from this device are blocked")
        else errorReply(403, "fraud_deny", "The payment was refused for this device")
    }

    // Each sensor has a type, samples counted, a mean interval and channels of at most that many finite values; the counts add up
    private fun samplesWellFormed(info: JsonObject): Boolean {
        val sensors = info.getValue("sensors").jsonArray.map { it.jsonObject }
        return sensors.sumOf { it.getValue("count").jsonPrimitive.int } == info.getValue("sensorSamples").jsonPrimitive.int && sensors.all { sensor ->
            val count = sensor.getValue("count").jsonPrimitive.int
            val channels = sensor.getValue("channels").jsonArray.map { channel -> channel.jsonArray.map { it.jsonPrimitive.double } }
            sensor.getValue("type").jsonPrimitive.int > 0 && count > 0 && sensor.getValue("averageInterval").jsonPrimitive.double >= 0 &&
                channels.isNotEmpty() && channels.all { it.size in 1..count && it.all(Double::isFinite) }
        }
    }

    private fun errorReply(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("error", code); put("message", message) })
}
