// A stand-in for the kassa payment backend, which can't be had: it keeps users with their passwords and
// wallets, authorizes a payment from a wallet by the user's password (above a limit also by a code it
// sends), and sends SBP payments to a bank, which confirms or cancels them.
package ru.evtatia.stubs.kassa

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.random.Random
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

/** Serves the kassa protocol on 127.0.0.1 at a free port from construction until [close]; amounts are in RUB. */
class KassaServer : AutoCloseable {
    private class User(val name: String, val password: String, var balance: BigDecimal) {
        var attemptsLeft = ATTEMPTS
        var signedIn = false
        var code: SentCode? = null
    }

    /** A code sent to confirm the payment of sum, when, and the tries it has left. */
    private class SentCode(val sum: BigDecimal, val code: String, val sentAt: Long) {
        var attemptsLeft = ATTEMPTS
        fun secondsLeft() = CODE_TIMEOUT - ((System.currentTimeMillis() - sentAt) / 1000).toInt()
    }

    private class SbpPayment(val amount: BigDecimal, val bank: String) {
        var status = "pending"
    }

    private val lock = Any()
    private val users = mutableMapOf<String, User>()
    private val sbpPayments = mutableMapOf<String, SbpPayment>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String = "http://127.0.0.1:${server.address.port}"

    /** The amounts each bank was paid through SBP. */
    val bankTakings = mutableMapOf<String, BigDecimal>()

    /** The codes sent, user to code, oldest first. */
    val sentCodes = mutableListOf<Pair<String, String>>()

    init {
        server.createContext("/") { it.answer(::route) }
        server.start()
    }

    override fun close() = server.stop(0)

    fun addUser(name: String, password: String, balance: BigDecimal) = synchronized(lock) { users[name] = User(name, password, balance) }

    fun balance(name: String): BigDecimal? = synchronized(lock) { users[name]?.balance }

    /** Plays bank: it confirms or cancels the payments waiting at it; gives how many it answered. */
    fun bankAnswers(bank: String, confirm: Boolean): Int = synchronized(lock) {
        val waiting = sbpPayments.values.filter { it.bank == bank && it.status == "pending" }
        waiting.forEach {
            it.status = if (confirm) "succeeded" else "canceled"
            if (confirm) bankTakings[bank] = (bankTakings[bank] ?: BigDecimal.ZERO) + it.amount
        }
        waiting.size
    }

    private fun route(exchange: HttpExchange): Reply {
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        fun field(name: String) = request?.get(name)?.jsonPrimitive?.contentOrNull
        val path = exchange.requestURI.path
        synchronized(lock) {
            return when {
                path == "/payment-auth/authorize" -> authorize(field("user"), field("password"), field("amount"), field("currency"))
                path == "/payment-auth/confirm" -> confirm(field("user"), field("amount"), field("currency"), field("code"))
                path == "/sbp/banks" -> sbpBanks()
                path == "/sbp/payments" -> sbpPay(field("amount"), field("currency"), field("bank"))
                path.startsWith("/sbp/payments/") -> sbpStatus(path.removePrefix("/sbp/payments/"))
                else -> error(404, "INVALID_REQUEST", "Not found")
            }
        }
    }

    private fun authorize(name: String?, password: String?, amount: String?, currency: String?): Reply {
        val user = users[name] ?: return error(404, "INVALID_CONTEXT", "Unknown user")
        if (user.attemptsLeft == 0) return error(403, "VERIFY_ATTEMPTS_EXCEEDED", "No attempts left")
        if (password != user.password) {
            user.attemptsLeft--
            return if (user.attemptsLeft == 0) error(403, "VERIFY_ATTEMPTS_EXCEEDED", "Wrong password, no attempts left")
            else error(401, "INVALID_ANSWER", "Wrong password, ${user.attemptsLeft} attempts left")
        }
        user.attemptsLeft = ATTEMPTS
        user.signedIn = true
        return charge(user, amount, currency, null)
    }

    private fun confirm(name: String?, amount: String?, currency: String?, code: String?): Reply {
        val user = users[name] ?: return error(404, "INVALID_CONTEXT", "Unknown user")
        if (!user.signedIn) return error(401, "SESSION_DOES_NOT_EXIST", "Sign in with your password")
        return charge(user, amount, currency, code)
    }

    /**
     * Takes amount from the user's wallet; above [CODE_LIMIT] the user must confirm by the code sent for that sum
     * first: without it the answer is the code step, a wrong one spends an attempt, and the last drops the code.
     */
    private fun charge(user: User, amount: String?, currency: String?, code: String?): Reply {
        val sum = amount?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && currency == "RUB" }
            ?: return error(400, "ILLEGAL_PARAMETERS", "Wrong amount")
        if (sum > CODE_LIMIT) {
            val sent = user.code?.takeIf { it.sum == sum && it.secondsLeft() > 0 }
            if (sent == null || code == null) {
                val step = sent ?: SentCode(sum, List(CODE_LENGTH) { Random.nextInt(10) }.joinToString(""), System.currentTimeMillis())
                    .also { user.code = it; sentCodes += user.name to it.code }
                return Reply(200, buildJsonObject {
                    putJsonObject("authType") {
                        put("timeout", step.secondsLeft()); put("codeLength", CODE_LENGTH); put("attemptsCount", ATTEMPTS); put("attemptsLeft", step.attemptsLeft)
                    }
                })
            }
            if (code != sent.code) {
                if (--sent.attemptsLeft == 0) user.code = null
                return if (sent.attemptsLeft == 0) error(403, "VERIFY_ATTEMPTS_EXCEEDED", "Wrong code, no attempts left")
                else error(401, "INVALID_ANSWER", "Wrong code, ${sent.attemptsLeft} attempts left")
            }
            user.code = null
        }
        if (sum > user.balance) return error(402, "FORBIDDEN", "Not enough money in the wallet")
        user.balance -= sum
        return Reply(200, buildJsonObject { put("message", "Paid ${sum.setScale(2)} RUB") })
    }

    private fun sbpBanks() = Reply(200, buildJsonObject {
        putJsonArray("banks") { SBP_BANKS.forEach { (name, scheme) -> addJsonObject { put("name", name); put("logo", ""); put("url", "$scheme://qr.nspk.ru") } } }
    })

    private fun sbpPay(amount: String?, currency: String?, bank: String?): Reply {
        val sum = amount?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && currency == "RUB" }
            ?: return error(400, "ILLEGAL_PARAMETERS", "Wrong amount")
        if (SBP_BANKS.none { it.first == bank }) return error(404, "INVALID_REQUEST", "Unknown bank")
        val id = UUID.randomUUID().toString()
        sbpPayments[id] = SbpPayment(sum, bank!!)
        return Reply(200, buildJsonObject { put("paymentId", id) })
    }

    private fun sbpStatus(id: String): Reply {
        val payment = sbpPayments[id] ?: return error(404, "PAYMENT_NOT_FOUND", "Unknown payment")
        return Reply(200, buildJsonObject { put("status", payment.status); put("bank", payment.bank) })
    }

    private fun error(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("error", code); put("message", message) })

    private companion object {
        const val ATTEMPTS = 3
        val CODE_LIMIT = BigDecimal(15000)
        const val CODE_LENGTH = 4
        const val CODE_TIMEOUT = 60
        val SBP_BANKS = listOf("North Bank" to "bank100000000001", "River Bank" to "bank100000000002")
    }
}
