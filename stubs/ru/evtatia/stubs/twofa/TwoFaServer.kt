// A stand-in for the two-factor backend, for tests and local runs: it keeps processes and
// sessions in memory, draws real codes, "sends" them to an outbox and checks them.
package ru.evtatia.stubs.twofa

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import ru.evtatia.stubs.Reply
import ru.evtatia.stubs.answer
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Serves the two-factor protocol on 127.0.0.1 at a free port. Each start of a session draws a new
 * six-digit code; tests read the codes sent through [sentCodes].
 */
class TwoFaServer(
    val codeLifetimeSeconds: Long = 300,
    val resendDelaySeconds: Long = 0,
    val attempts: Int = 3
) {
    /** A code the server "sent", with the phone or email it went to. */
    data class SentCode(val destination: String, val code: String)

    private class Process(
        val token: String,
        val sessionTypes: List<String>,
        val phone: String,
        val email: String
    ) {
        val sessions = mutableMapOf<String, CodeSession>()
        val outbox = mutableListOf<SentCode>()
        var confirmed = false
    }

    private class CodeSession(
        val code: String,
        var attemptsLeft: Int,
        val validUntil: LocalDateTime,
        val nextAvailableFrom: LocalDateTime
    )

    private val lock = Any()
    private val processes = mutableMapOf<String, Process>()
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/2fa/processes/") { it.answer(::route) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    /** Registers a process; its requests must carry "Bearer token". */
    fun addProcess(
        processId: String,
        token: String,
        sessionTypes: List<String>,
        phone: String = "+79990001122",
        email: String = "user@example.com"
    ) = synchronized(lock) {
        processes[processId] = Process(token, sessionTypes, phone, email)
    }

    /** The codes sent for the process, oldest first. */
    fun sentCodes(processId: String): List<String> = sentMessages(processId).map { it.code }

    /** The codes sent for the process with where they went, oldest first. */
    fun sentMessages(processId: String): List<SentCode> = synchronized(lock) {
        processes[processId]?.outbox?.toList().orEmpty()
    }

    /** The processes whose code has been confirmed. */
    fun confirmedProcesses(): Set<String> = synchronized(lock) {
        processes.filterValues { it.confirmed }.keys.toSet()
    }

    // Paths are /2fa/processes/{processId}/sessions and /2fa/processes/{processId}/sessions/confirm
    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.removePrefix("/2fa/processes/")
        val processId = path.substringBefore('/')
        val call = exchange.requestMethod + " " + path.substringAfter('/', "")
        if (call !in listOf("GET sessions", "POST sessions", "POST sessions/confirm")) {
            return errorReply(404, "NotFound")
        }
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        val type = request?.get("type")?.jsonPrimitive?.contentOrNull
        val secret = request?.get("secret")?.jsonPrimitive?.contentOrNull
        synchronized(lock) {
            val process = processes[processId] ?: return errorReply(400, "IllegalProcessState")
            if (exchange.requestHeaders.getFirst("Authorization") != "Bearer ${process.token}") {
                return errorReply(401, "InvalidToken")
            }
            return when {
                call == "GET sessions" -> Reply(200, buildJsonObject {
                    putJsonArray("sessionTypes") { process.sessionTypes.forEach { add(it) } }
                })
                type == null -> errorReply(400, "BadRequest")
                call == "POST sessions" -> start(process, type)
                secret == null -> errorReply(400, "BadRequest")
                else -> confirm(process, type, secret)
            }
        }
    }

    private fun start(process: Process, type: String): Reply {
        if (process.confirmed) return errorReply(400, "IllegalProcessState")
        if (type !in process.sessionTypes) return errorReply(400, "SessionNotAvailable")
        val now = LocalDateTime.now()
        val previous = process.sessions[type]
        if (previous != null && now.isBefore(previous.nextAvailableFrom)) {
            return errorReply(400, "VelocityCheckError")
        }
        val code = random.nextInt(1_000_000).toString().padStart(CODE_LENGTH, '0')
        val validUntil = now.plusSeconds(codeLifetimeSeconds)
        val session = CodeSession(code, attempts, validUntil, now.plusSeconds(resendDelaySeconds))
        process.sessions[type] = session
        val byPhone = type == "Sms" || type == "Phone"
        val destination = if (byPhone) process.phone else process.email
        process.outbox += SentCode(destination, code)
        return Reply(200, buildJsonObject {
            putJsonObject("session") {
                put("type", type)
                put("validUntil", session.validUntil.format(DATE_FORMAT))
                put("nextAvailableFrom", session.nextAvailableFrom.format(DATE_FORMAT))
                put(if (byPhone) "phone" else "email", destination)
                put("codeLength", CODE_LENGTH)
                put("attemptsLeft", session.attemptsLeft)
            }
        })
    }

    // A wrong code uses up one attempt; once none are left every code is refused
    private fun confirm(process: Process, type: String, secret: String): Reply {
        if (type !in process.sessionTypes) return errorReply(400, "SessionNotAvailable")
        val session = process.sessions[type]
        if (process.confirmed || session == null) return errorReply(400, "IllegalProcessState")
        if (LocalDateTime.now().isAfter(session.validUntil)) {
            return errorReply(400, "ActiveSessionIsExpired")
        }
        if (session.attemptsLeft <= 0) return errorReply(400, "NoAttemptsLeft", 0)
        if (secret != session.code) {
            session.attemptsLeft--
            return errorReply(400, "InvalidSecret", session.attemptsLeft)
        }
        process.confirmed = true
        return Reply(200, buildJsonObject { put("status", "Confirmed") })
    }

    private fun errorReply(status: Int, name: String, attemptsLeft: Int? = null): Reply {
        return Reply(status, buildJsonObject {
            put("error", name)
            if (attemptsLeft != null) put("attemptsLeft", attemptsLeft)
        })
    }

    private companion object {
        const val CODE_LENGTH = 6
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
