// A stand-in for the auth kit's sign-in backend, which can't be had: it keeps accounts and login
// processes in memory, draws real codes, "sends" them to an outbox, checks them and issues access
// tokens.
package ru.evtatia.stubs.auth

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import ru.evtatia.stubs.Reply
import ru.evtatia.stubs.answer
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * Serves the login protocol on 127.0.0.1 at a free port from construction until [close]. Each code
 * sent is a new six-digit one; tests read it from [sentCodes]. A login, email or enrollment process
 * finds the user among [accounts] (a login several accounts share offers them to choose from); an
 * enrollment process adds one, once its terms are accepted when [termsRequired]. A signed in user
 * sets the account's nickname, which no other account may have; [nicknameRequired] asks for one.
 * A login process opens a social service's page (create-process) and signs in by the OAuth code that
 * the page hands back ([issueOauthCode] plays the page).
 */
class SignInServer : AutoCloseable {
    /** A user: a login name, a phone, an email, a nickname and a password, any of which may be missing. */
    data class Account(
        val login: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val nickname: String? = null,
        var password: String? = null
    )

    val accounts: MutableList<Account> = CopyOnWriteArrayList()

    /** A user's account with a social service (a value of OauthServiceProvider), with its phone and email. */
    data class SocialAccount(val service: String, val phone: String? = null, val email: String? = null)

    /** Social account -> the key (phone, else email, else login) of the account it is bound to. */
    private val bindings = mutableMapOf<SocialAccount, String>()

    /** OAuth code -> the social account whose sign-in gave it; each is good for one sign-in or binding. */
    private val oauthCodes = mutableMapOf<String, SocialAccount>()

    /** Signs in to social at its service, which gives back a new OAuth code naming it. */
    fun issueOauthCode(social: SocialAccount): String = synchronized(lock) {
        UUID.randomUUID().toString().also { oauthCodes[it] = social }
    }

    /** Binds social to account, as an earlier binding would have. */
    fun bind(social: SocialAccount, account: Account) = synchronized(lock) { bindings[social] = account.key() }

    /** Accounts that can't be used until support looks at them. */
    val blocked: MutableList<Account> = CopyOnWriteArrayList()

    var codeLifetimeSeconds = 300L
    var resendDelaySeconds = 60L
    var attempts = 3
    var termsRequired = false
    var nicknameRequired = false
    var countryCallingCodes = listOf(CountryCallingCode("RU", 7), CountryCallingCode("KZ", 7))

    private class Process(val expireAt: OffsetDateTime, val enrollment: Boolean, val type: String? = null) {
        var account: Account? = null
        var phone: String? = null
        var email: String? = null
        var code: String? = null
        var codeExpireAt: OffsetDateTime = expireAt
        var nextResendFrom: OffsetDateTime? = null
        var attemptsLeft = 0
        var confirmed = false
        var social: SocialAccount? = null
        var socialToken: String? = null
        var registration: Account? = null
        var offered: List<Account> = emptyList()
        var login: String? = null
        var creating = false
        var pending: Account? = null
        var termsAccepted = false
        var oauthService: String? = null
        var oauthState: String? = null
        var token: String? = null
    }

    private val lock = Any()
    private val processes = mutableMapOf<String, Process>()
    private val outbox = mutableMapOf<String, String>()
    private val issued = mutableMapOf<String, String>()
    private val holders = mutableMapOf<String, Account>()
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String = "http://127.0.0.1:${server.address.port}"

    /** Phone -> the last code sent to it. */
    val sentCodes: Map<String, String> get() = synchronized(lock) { outbox.toMap() }

    /** The access tokens whose sessions are open (not logged out). */
    val sessions: Set<String> get() = synchronized(lock) { holders.keys.toSet() }

    /** Process id -> the access token issued for it. */
    val tokens: Map<String, String> get() = synchronized(lock) { issued.toMap() }

    init {
        server.createContext("/login/processes") { it.answer(::route) }
        server.createContext("/account") { it.answer(::account) }
        server.createContext("/accounts") { it.answer(::accountRoute) }
        server.createContext("/oauth") { it.answer(::oauthRoute) }
        server.createContext("/qr/processes") { it.answer(::qrRoute) }
        server.createContext("/account/social-accounts") { it.answer(::socialAccountRoute) }
        server.createContext("/account/logout") { it.answer(::logout) }
        server.start()
    }

    override fun close() = server.stop(0)

    // Paths are /login/processes and /login/processes/{id}/ followed by identifier, phone,
    // phone/resend, phone/confirm, email, email/resend, email/confirm or acquire
    private fun route(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return errorReply(405, "MethodNotAllowed")
        val path = exchange.requestURI.path.removePrefix("/login/processes").removePrefix("/")
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        fun field(name: String) = request?.get(name)?.jsonPrimitive?.contentOrNull
        val now = now()
        synchronized(lock) {
            if (path.isEmpty()) return start(now, field("processType"), exchange.requestHeaders.getFirst("Authorization"))
            val processId = path.substringBefore('/')
            val process = processes[processId]?.takeIf { now.isBefore(it.expireAt) }
                ?: return errorReply(404, "ProcessNotFound")
            return when (path.substringAfter('/', "")) {
                "phone" -> sendCode(process, field("phone") ?: "", now)
                "phone/resend" -> process.phone?.let { sendCode(process, it, now) }
                    ?: errorReply(400, "PhoneNotEntered")
                "phone/confirm", "email/confirm" -> confirm(process, field("secret") ?: "", now)
                "identifier" -> identify(process, field("login")?.trim() ?: "", now)
                "email" -> enterEmail(process, field("email")?.trim() ?: "", now)
                "email/resend" -> process.email?.let { sendEmailCode(process, it, now) }
                    ?: errorReply(400, "EmailNotEntered")
                "acquire" -> acquire(processId, process)
                "registration" -> register(process, exchange.requestHeaders.getFirst("Authorization"), now)
                "registration/resend" -> resendRegistration(process, exchange.requestHeaders.getFirst("Authorization"), now)
                "registration/confirm" -> confirmRegistration(process, exchange.requestHeaders.getFirst("Authorization"))
                "account" -> chooseAccount(process, field("accountId"), now)
                "terms" -> acceptTerms(process)
                "password" -> enterPassword(processId, process, field("password") ?: "")
                "password/recovery" -> startRecovery(process, now)
                "password/create" -> createPassword(process, field("password") ?: "")
                "oauth" -> enterOauthCode(process, field("service"), field("code") ?: "", field("state"))
                else -> errorReply(404, "NotFound")
            }
        }
    }

    // A change (CHANGE_PHONE, CHANGE_EMAIL, CHANGE_PASSWORD) is of the account of the bearer token it is started with
    private fun start(now: OffsetDateTime, type: String?, authorization: String?): Reply {
        val id = UUID.randomUUID().toString()
        val process = Process(now.plusMinutes(10), type == "ENROLLMENT" || type == "REGISTRATION", type)
        if (type?.startsWith("CHANGE_") == true) {
            val token = authorization?.removePrefix("Bearer ")
            process.account = holders[token] ?: return errorReply(401, "InvalidToken")
            process.token = token
            process.confirmed = type == "CHANGE_PASSWORD"
        }
        processes[id] = process
        return Reply(200, buildJsonObject {
            put("processId", id)
            put("expireAt", process.expireAt.toString())
            putJsonArray("countryCallingCodes") {
                countryCallingCodes.forEach {
                    addJsonObject { put("countryCode", it.countryCode); put("callingCode", it.callingCode) }
                }
            }
        })
    }

    // The account a login names: a login process needs one, an enrollment process makes it (or offers
    // those the login has). The code goes to the account's phone, or to its email when it has no phone.
    private fun identify(process: Process, login: String, now: OffsetDateTime): Reply {
        if (!LOGIN.matches(login)) return invalid()
        val matches = accounts.filter { login in listOf(it.login, it.phone) || it.email.equals(login, true) }
        process.login = login
        if (!process.creating && matches.size > (if (process.enrollment) 0 else 1)) return offer(process, matches)
        val found = matches.firstOrNull()
        val account = when {
            !process.enrollment -> found ?: return errorReply(404, "AccountNotFound")
            termsRequired -> return askTerms(process, login)
            PHONE.matches(login) -> Account(phone = login).also(accounts::add)
            EMAIL.matches(login) -> Account(email = login).also(accounts::add)
            else -> return invalid()
        }
        process.account = account
        if (!process.enrollment && account.password != null) return askPassword(process)
        return account.phone?.let { sendCode(process, it, now) } ?: sendEmailCode(process, account.email!!, now)
    }

    private fun offerRegistration(process: Process, social: SocialAccount): Reply {
        val token = ByteArray(TOKEN_BYTES).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        process.social = social
        process.socialToken = token
        return Reply(200, buildJsonObject {
            put("step", "OauthAccountNotConnected")
            put("expireAt", process.expireAt.toString())
            put("service", social.service)
            social.phone?.let { put("phone", it) }
            social.email?.let { put("email", it) }
            put("token", token)
        })
    }

    // Path /oauth/create-process: the login process in Authorization opens the page of the service
    // that clientId names, which hands back its code with the state drawn here
    private fun oauthRoute(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return errorReply(405, "MethodNotAllowed")
        if (exchange.requestURI.path != "/oauth/create-process") return errorReply(404, "NotFound")
        val request = runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
        val service = request?.get("clientId")?.jsonPrimitive?.contentOrNull
            ?.takeIf { name -> OauthServiceProvider.entries.any { it.name == name } } ?: return errorReply(400, "UnknownClient")
        synchronized(lock) {
            val process = processes[exchange.requestHeaders.getFirst("Authorization") ?: ""]
                ?.takeIf { now().isBefore(it.expireAt) && !it.enrollment } ?: return errorReply(401, "InvalidToken")
            val state = randomToken()
            process.oauthService = service
            process.oauthState = state
            return Reply(200, buildJsonObject {
                put("step", "EnterOauthCode")
                put("expireAt", process.expireAt.toString())
                put("service", service)
                put("url", "$url/oauth/authorize?service=$service&state=$state")
            })
        }
    }

    // A code that the page of the process's service handed back with its state, used once: the account
    // its social account is bound to signs in; with none, the process offers registering one
    private fun enterOauthCode(process: Process, service: String?, code: String, state: String?): Reply {
        val social = oauthCodes[code]
            ?.takeIf { it.service == service && service == process.oauthService && state == process.oauthState }
            ?: return errorReply(400, "InvalidOauthCode")
        oauthCodes.remove(code)
        process.oauthState = null
        val account = bindings[social]?.let { key -> accounts.firstOrNull { it.key() == key } } ?: return offerRegistration(process, social)
        process.account = account
        process.confirmed = true
        return Reply(200, buildJsonObject { put("step", "Success"); put("expireAt", process.expireAt.toString()) })
    }

    // Registers an account from the process's social account: refused when its phone or email is
    // taken; the code goes to its phone, or to its email when it has none
    private fun register(process: Process, token: String?, now: OffsetDateTime): Reply {
        val social = process.social?.takeIf { token != null && token == process.socialToken }
            ?: return errorReply(403, "InvalidToken")
        val rule = when {
            social.phone != null && accounts.any { it.phone == social.phone } -> "PHONE_NUMBER_LIMIT_REACHED"
            social.email != null && accounts.any { it.email.equals(social.email, true) } -> "EMAIL_ALREADY_TAKEN"
            else -> null
        }
        if (rule != null) return Reply(409, buildJsonObject { put("error", "RegistrationRuleViolation"); put("rule", rule) })
        process.registration = Account(phone = social.phone, email = social.email)
        return social.phone?.let { sendCode(process, it, now) } ?: sendEmailCode(process, social.email!!, now)
    }

    private fun resendRegistration(process: Process, token: String?, now: OffsetDateTime): Reply {
        val account = process.registration?.takeIf { token == process.socialToken } ?: return errorReply(403, "InvalidToken")
        return account.phone?.let { sendCode(process, it, now) } ?: sendEmailCode(process, account.email!!, now)
    }

    // The registration is done once its code is confirmed
    private fun confirmRegistration(process: Process, token: String?): Reply {
        if (process.registration == null || token != process.socialToken) return errorReply(403, "InvalidToken")
        if (!process.confirmed) return errorReply(400, "ProcessNotConfirmed")
        return Reply(200, buildJsonObject { put("step", "Success"); put("expireAt", process.expireAt.toString()) })
    }

    private fun enterEmail(process: Process, email: String, now: OffsetDateTime): Reply {
        if (!EMAIL.matches(email)) return invalid()
        if (process.type == "CHANGE_EMAIL") {
            return if (accounts.any { it.email.equals(email, true) }) errorReply(409, "EmailAlreadyTaken") else sendEmailCode(process, email, now)
        }
        val pending = process.pending
        if (pending != null) {
            if (!process.termsAccepted) return errorReply(400, "TermsNotAccepted")
            if (accounts.any { it.email.equals(email, true) }) return errorReply(409, "EmailAlreadyTaken")
            process.account = pending.copy(email = email).also(accounts::add)
            process.pending = null
        } else if (accounts.none { it.email.equals(email, true) }) {
            if (!process.enrollment) return errorReply(404, "AccountNotFound")
            accounts += Account(email = email)
        }
        return sendEmailCode(process, email, now)
    }

    // The accounts a login matches, each by its index in accounts; the user chooses one of them
    private fun offer(process: Process, matches: List<Account>): Reply {
        process.offered = matches
        return Reply(200, buildJsonObject {
            put("step", "ChooseAccount")
            put("expireAt", process.expireAt.toString())
            putJsonArray("accounts") {
                matches.forEach { addJsonObject { put("id", accounts.indexOf(it).toString()); put("login", it.login ?: it.email ?: it.phone) } }
            }
        })
    }

    // Only an account the process offered may be chosen; its code goes as a login's would. An
    // enrollment that chooses none makes the login's new account.
    private fun chooseAccount(process: Process, accountId: String?, now: OffsetDateTime): Reply {
        if (accountId == null && process.enrollment && process.offered.isNotEmpty()) {
            process.creating = true
            return identify(process, process.login!!, now)
        }
        val account = process.offered.firstOrNull { accounts.indexOf(it).toString() == accountId }
            ?: return errorReply(400, "AccountNotOffered")
        process.account = account
        return account.phone?.let { sendCode(process, it, now) } ?: sendEmailCode(process, account.email!!, now)
    }

    // A new account of a phone or an email login waits for its terms to be accepted
    private fun askTerms(process: Process, login: String): Reply {
        process.pending = when {
            PHONE.matches(login) -> Account(phone = login)
            EMAIL.matches(login) -> Account(email = login)
            else -> return invalid()
        }
        return Reply(200, buildJsonObject { put("step", "AcceptTerms"); put("expireAt", process.expireAt.toString()) })
    }

    // Once the terms are accepted the enrollment asks for the new account's email
    private fun acceptTerms(process: Process): Reply {
        val pending = process.pending ?: return errorReply(400, "TermsNotOffered")
        process.termsAccepted = true
        return Reply(200, buildJsonObject {
            put("step", "SetEmail")
            put("expireAt", process.expireAt.toString())
            put("canBeSkipped", false)
            put("prefilledEmail", pending.email)
        })
    }

    // Path /accounts/nickname, for the account of the access token
    private fun accountRoute(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return errorReply(405, "MethodNotAllowed")
        val request = runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
        fun field(name: String) = request?.get(name)?.jsonPrimitive?.contentOrNull
        synchronized(lock) {
            val token = field("accessToken") ?: ""
            val account = holders[token] ?: return errorReply(401, "Unauthorized")
            return when (exchange.requestURI.path.removePrefix("/accounts/")) {
                "nickname" -> setNickname(token, account, field("nickname")?.trim() ?: "")
                else -> errorReply(404, "NotFound")
            }
        }
    }

    // A nickname of the allowed form that no other account has
    private fun setNickname(token: String, account: Account, nickname: String): Reply {
        if (!NICKNAME.matches(nickname)) return invalid()
        if (accounts.any { it != account && it.nickname.equals(nickname, true) }) return errorReply(409, "NicknameTaken")
        val updated = account.copy(nickname = nickname)
        accounts[accounts.indexOf(account)] = updated
        holders.replaceAll { _, owner -> if (owner == account) updated else owner }
        return accountReply(holders.getValue(token))
    }

    private fun accountReply(account: Account) = Reply(200, buildJsonObject {
        account.login?.let { put("login", it) }
        account.phone?.let { put("phone", it) }
        account.email?.let { put("email", it) }
        put("nickname", account.nickname)
        put("nicknameRequired", nicknameRequired && account.nickname == null)
    })

    private fun sendCode(process: Process, phone: String, now: OffsetDateTime): Reply {
        if (!PHONE.matches(phone)) return errorReply(400, "InvalidPhone")
        if (process.type == "CHANGE_PHONE" && accounts.any { it.phone == phone }) return errorReply(409, "PhoneAlreadyTaken")
        return deliver(process, phone, "ConfirmPhone", "phone", now) { process.phone = phone }
    }

    private fun sendEmailCode(process: Process, email: String, now: OffsetDateTime) =
        deliver(process, email, "ConfirmEmail", "email", now) { process.email = email }

    // A new code for the address; refused until the previous code's resend time has come
    private fun deliver(
        process: Process,
        address: String,
        step: String,
        field: String,
        now: OffsetDateTime,
        remember: () -> Unit
    ): Reply {
        val resendFrom = process.nextResendFrom
        if (resendFrom != null && now.isBefore(resendFrom)) {
            return Reply(429, buildJsonObject {
                put("error", "TooFrequentlyResend")
                put("nextResendFrom", resendFrom.toString())
            })
        }
        val code = random.nextInt(1_000_000).toString().padStart(CODE_LENGTH, '0')
        remember()
        process.code = code
        process.codeExpireAt = now.plusSeconds(codeLifetimeSeconds)
        val nextResendFrom = now.plusSeconds(resendDelaySeconds)
        process.nextResendFrom = nextResendFrom
        process.attemptsLeft = attempts
        process.confirmed = false
        outbox[address] = code
        return Reply(200, buildJsonObject {
            put("step", step)
            put(field, address)
            put("expireAt", process.codeExpireAt.toString())
            put("nextResendFrom", nextResendFrom.toString())
            put("secretLength", CODE_LENGTH)
        })
    }

    private fun invalid() = Reply(400, buildJsonObject {
        put("error", "InvalidParameters")
        putJsonArray("parameterNames") { add(JsonPrimitive("value")) }
    })

    // A wrong code uses up one attempt; once none are left every code is refused
    private fun confirm(process: Process, secret: String, now: OffsetDateTime): Reply {
        val code = process.code ?: return errorReply(400, "PhoneNotEntered")
        if (now.isAfter(process.codeExpireAt)) return errorReply(400, "SecretExpired")
        if (process.attemptsLeft <= 0) return errorReply(400, "NoAttemptsLeft")
        if (secret != code) {
            process.attemptsLeft--
            return Reply(400, buildJsonObject {
                put("error", "InvalidSecret")
                put("attemptsLeft", process.attemptsLeft)
            })
        }
        process.confirmed = true
        if (process.type == "CHANGE_PHONE" || process.type == "CHANGE_EMAIL") changeAccount(process)
        val next = if (process.type == "REGISTRATION" || process.type == "PASSWORD_RECOVERY") "CreatePassword" else "Success"
        return Reply(200, buildJsonObject { put("status", "Confirmed"); put("step", next); put("expireAt", process.expireAt.toString()) })
    }

    // The account's password is asked for instead of a code; wrong ones use up the attempts
    private fun askPassword(process: Process): Reply {
        process.attemptsLeft = attempts
        return Reply(200, buildJsonObject { put("step", "EnterPassword"); put("expireAt", process.expireAt.toString()) })
    }

    // Once the last attempt is used up the process ends
    private fun enterPassword(processId: String, process: Process, password: String): Reply {
        val account = process.account?.takeIf { it.password != null } ?: return errorReply(400, "PasswordNotExpected")
        if (password != account.password) {
            process.attemptsLeft--
            if (process.attemptsLeft <= 0) {
                processes.remove(processId)
                return errorReply(400, "MaxWrongPasswordAttemptsReached")
            }
            return Reply(400, buildJsonObject { put("error", "InvalidPassword"); put("attemptsLeft", process.attemptsLeft) })
        }
        process.confirmed = true
        return Reply(200, buildJsonObject { put("step", "Success"); put("expireAt", process.expireAt.toString()) })
    }

    // A recovery process of its own for the account the login process found; the code goes to its email
    private fun startRecovery(process: Process, now: OffsetDateTime): Reply {
        val email = process.account?.email ?: return errorReply(404, "AccountForRecoveryNotFound")
        val id = UUID.randomUUID().toString()
        val recovery = Process(now.plusMinutes(10), false, "PASSWORD_RECOVERY").also { it.account = process.account }
        processes[id] = recovery
        val reply = sendEmailCode(recovery, email, now)
        return Reply(reply.status, JsonObject(reply.body + ("processId" to JsonPrimitive(id))))
    }

    // A new password for the confirmed process's account, if it keeps the rules
    private fun createPassword(process: Process, password: String): Reply {
        val account = process.account
        if (!process.confirmed || account == null) return errorReply(400, "ProcessNotConfirmed")
        if (!PASSWORD.matches(password)) {
            return Reply(400, buildJsonObject { put("error", "PasswordRequirementsViolated"); put("title", PASSWORD_RULES) })
        }
        account.password = password
        if (process.type == "PASSWORD_RECOVERY") process.confirmed = false
        return Reply(200, buildJsonObject {
            put("step", "Success")
            put("expireAt", process.expireAt.toString())
        })
    }

    // The account of a change takes its confirmed phone or email, in its sessions and bindings as well
    private fun changeAccount(process: Process) {
        val account = process.account ?: return
        val changed = if (process.type == "CHANGE_PHONE") account.copy(phone = process.phone) else account.copy(email = process.email)
        accounts[accounts.indexOf(account)] = changed
        holders.replaceAll { _, owner -> if (owner == account) changed else owner }
        bindings.replaceAll { _, key -> if (key == account.key()) changed.key() else key }
        process.account = changed
    }

    // A token is given once; the process ends with it (a change's is the token it was started with)
    private fun acquire(processId: String, process: Process): Reply {
        if (!process.confirmed) return errorReply(400, "ProcessNotConfirmed")
        process.token?.let { token ->
            issued[processId] = token
            processes.remove(processId)
            return Reply(200, buildJsonObject { put("accessToken", token) })
        }
        val bytes = ByteArray(TOKEN_BYTES).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        issued[processId] = token
        holders[token] = process.account ?: accounts.firstOrNull { it.phone != null && it.phone == process.phone || it.email != null && it.email.equals(process.email, true) }
            ?: (process.registration ?: Account(phone = process.phone, email = process.email)).also(accounts::add)
        processes.remove(processId)
        return Reply(200, buildJsonObject { put("accessToken", token) })
    }

    // The account that the bearer token was issued for; a blocked one is refused
    private fun account(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "GET") return errorReply(405, "MethodNotAllowed")
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        val account = synchronized(lock) { holders[token] } ?: return errorReply(401, "InvalidToken")
        if (account in blocked) return errorReply(403, "ContactTechnicalSupport")
        return accountReply(account)
    }

    private fun randomToken() = ByteArray(TOKEN_BYTES).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** A sign-in by QR code that another device started: what it tells of itself, until when it waits, how it ended. */
    private class QrSignIn(val info: String, val expireAt: OffsetDateTime) {
        var status = "waiting"
    }

    private val qrSignIns = mutableMapOf<String, QrSignIn>()

    var qrLifetimeSeconds = 120L

    /** Starts a sign-in by QR code for the device that [info] describes, as that device does; answers the id its code holds. */
    fun startQrSignIn(info: String): String = synchronized(lock) {
        UUID.randomUUID().toString().also { qrSignIns[it] = QrSignIn(info, now().plusSeconds(qrLifetimeSeconds)) }
    }

    /** Process id -> how the QR sign-in stands: waiting, confirmed or declined. */
    val qrStatus: Map<String, String> get() = synchronized(lock) { qrSignIns.mapValues { it.value.status } }

    /** Signs [account] in on this device, as a finished login does; answers its access token. */
    fun signIn(account: Account): String = synchronized(lock) {
        randomToken().also { holders[it] = account }
    }

    // Paths are /qr/processes/{id}/ followed by info, confirm or decline; a signed in user's bearer
    // token decides a waiting, unexpired process once
    private fun qrRoute(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return errorReply(405, "MethodNotAllowed")
        val path = exchange.requestURI.path.removePrefix("/qr/processes/")
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        synchronized(lock) {
            val account = holders[token] ?: return errorReply(401, "InvalidToken")
            val processId = path.substringBefore('/')
            val qr = qrSignIns[processId] ?: return errorReply(404, "ProcessNotFound")
            if (!now().isBefore(qr.expireAt)) return errorReply(410, "ProcessExpired")
            if (qr.status != "waiting") return errorReply(409, "ProcessAlreadyDecided")
            return when (path.substringAfter('/', "")) {
                "info" -> Reply(200, buildJsonObject { put("info", qr.info) })
                "confirm" -> confirmQr(processId, qr, account)
                "decline" -> Reply(200, buildJsonObject {}).also { qr.status = "declined" }
                else -> errorReply(404, "NotFound")
            }
        }
    }

    // The other device is signed in to the confirming user's account: it gets a token of its own
    private fun confirmQr(processId: String, qr: QrSignIn, account: Account): Reply {
        if (account in blocked) return errorReply(403, "RulesViolation")
        val token = randomToken()
        issued[processId] = token
        holders[token] = account
        qr.status = "confirmed"
        return Reply(200, buildJsonObject {})
    }

    // GET lists the social accounts bound to the token's account, POST binds the one an OAuth code
    // names (refused when it is bound to another account), DELETE /{service} unbinds that service's
    private fun socialAccountRoute(exchange: HttpExchange): Reply {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        synchronized(lock) {
            val key = holders[token]?.key() ?: return errorReply(401, "InvalidToken")
            val service = exchange.requestURI.path.removePrefix("/account/social-accounts").removePrefix("/")
            when (exchange.requestMethod) {
                "GET" -> {}
                "POST" -> {
                    val request = runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
                    val social = oauthCodes[request?.get("oauthCode")?.jsonPrimitive?.contentOrNull]
                    if (social == null || social.service != request?.get("service")?.jsonPrimitive?.contentOrNull) return errorReply(400, "InvalidOauthCode")
                    oauthCodes.values.remove(social)
                    if (bindings[social].let { it != null && it != key }) return errorReply(409, "SocialAccountAlreadyBound")
                    if (bindings.any { (bound, owner) -> owner == key && bound.service == social.service && bound != social }) {
                        return errorReply(409, "ServiceAlreadyBound")
                    }
                    bindings[social] = key
                }
                "DELETE" -> if (bindings.entries.removeIf { it.value == key && it.key.service == service }.not()) {
                    return errorReply(404, "SocialAccountNotBound")
                }
                else -> return errorReply(405, "MethodNotAllowed")
            }
            return Reply(200, buildJsonObject {
                putJsonArray("socialAccounts") { bindings.filterValues { it == key }.keys.forEach { add(JsonPrimitive(it.service)) } }
            })
        }
    }

    // Ends the session of the bearer token: the token is no longer accepted
    private fun logout(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return errorReply(405, "MethodNotAllowed")
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        synchronized(lock) { holders.remove(token) } ?: return errorReply(401, "InvalidToken")
        return Reply(200, JsonObject(emptyMap()))
    }

    private fun Account.key() = phone ?: email ?: login ?: ""

    private fun errorReply(status: Int, name: String) = Reply(status, buildJsonObject { put("error", name) })

    private fun now() = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS)

    private companion object {
        const val CODE_LENGTH = 6
        const val TOKEN_BYTES = 24
        val PHONE = Regex("""^\+\d{10,15}$""")
        val EMAIL = Regex("""^[^@\s]+@[^@\s]+\.[^@\s]+$""")
        val NICKNAME = Regex("""^[A-Za-z0-9_.-]{3,32}$""")
        val PASSWORD = Regex("""^(?=.*[a-z])(?=.*[A-Z])(?=.*\d)\S{8,64}$""")
        const val PASSWORD_RULES = "The password needs 8 or more characters, small and capital letters and a digit"
        val LOGIN = Regex("""^[A-Za-z0-9._@+-]{3,64}$""")
    }
}
