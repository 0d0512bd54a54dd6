/*
 * Calls the auxiliary-authorization client directly against a TwoFaServer stub, with no UI, inside
 * runBlocking. Each test builds its server through server(), which starts it, registers process
 * "p1" for the token "token" with SMS and TOTP sessions, and records it. stop() then shuts down
 * every server the test created. Client calls return Result values: successes are unwrapped with
 * getOrThrow and failures are compared through exceptionOrNull.
 */
package ru.evtatia.sdk.auth.api.auxAuthorization

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.exception.ActiveSessionIsExpiredFailure
import ru.evtatia.sdk.two_fa.exception.InvalidSecretFailure
import ru.evtatia.sdk.two_fa.exception.InvalidTokenFailure
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.NoAttemptsLeftFailure
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure
import ru.evtatia.sdk.two_fa.exception.VelocityCheckFailure
import ru.evtatia.stubs.twofa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class AuxAuthorizationApiTest {

    private val servers = mutableListOf<TwoFaServer>()

    /**
     * By default codes last 300 s and can be resent at once. Every server allows 2 attempts.
     */
    private fun server(lifetime: Long = 300, resendDelay: Long = 0) =
        TwoFaServer(lifetime, resendDelay, attempts = 2).apply {
            start()
            addProcess("p1", "token", listOf("Sms", "Totp"))
            servers.add(this)
        }

    @After
    fun stop() = servers.forEach { it.stop() }

    @Test
    fun readsSessionsOfEachType() = runBlocking {
        val server = server()
        val api = AuxAuthorizationApi(server.url, "token")

        // Session types come back in the order the server registered them, "Sms" then "Totp".
        assertEquals(listOf(SessionType.SMS, SessionType.TOTP), api.sessionTypes("p1").getOrThrow())
        val sms = api.startSession("p1", SessionType.SMS).getOrThrow()
        assertEquals("+79990001122" to 6, sms.destination to sms.codeLength)
        assertEquals("user@example.com", api.startSession("p1", SessionType.TOTP).getOrThrow().destination)
    }

    @Test
    fun wrongCodesCountDownUntilNoneAreLeft() = runBlocking {
        val server = server()
        val api = AuxAuthorizationApi(server.url, "token")
        api.startSession("p1", SessionType.SMS)
        // Picks a code that surely differs from the last one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        val wrong = if (server.sentCodes("p1").last() == "000000") "111111" else "000000"

        // With 2 attempts, the first wrong code leaves 1 and the second leaves 0. After that, even
        // the right code is rejected with NoAttemptsLeftFailure.
        assertEquals(ConfirmResult.Rejected(InvalidSecretFailure, 1), api.confirm("p1", SessionType.SMS, wrong).getOrThrow())
        assertEquals(ConfirmResult.Rejected(InvalidSecretFailure, 0), api.confirm("p1", SessionType.SMS, wrong).getOrThrow())
        val right = server.sentCodes("p1").last()
        assertEquals(ConfirmResult.Rejected(NoAttemptsLeftFailure, 0), api.confirm("p1", SessionType.SMS, right).getOrThrow())
    }

    @Test
    fun anExpiredCodeIsRejected() = runBlocking {
        val server = server(lifetime = 0)
        val api = AuxAuthorizationApi(server.url, "token")
        api.startSession("p1", SessionType.SMS)
        // Sleeps so that time passes beyond the zero lifetime before the code is confirmed.
        Thread.sleep(20)

        val result = api.confirm("p1", SessionType.SMS, server.sentCodes("p1").last()).getOrThrow()

        assertEquals(ConfirmResult.Rejected(ActiveSessionIsExpiredFailure, 0), result)
    }

    @Test
    fun failuresOfTheServerAndTheNetwork() = runBlocking {
        val server = server(resendDelay = 60)
        val api = AuxAuthorizationApi(server.url, "token")
        api.startSession("p1", SessionType.SMS)

        // A second start within the 60 s resend delay is refused as a velocity failure.
        assertEquals(VelocityCheckFailure, api.startSession("p1", SessionType.SMS).exceptionOrNull())
        assertEquals(InvalidTokenFailure, AuxAuthorizationApi(server.url, "other").sessionTypes("p1").exceptionOrNull())
        // PHONE is not among the sessions registered for "p1", so the server's error code comes
        // back inside TechnicalFailure.
        assertEquals(TechnicalFailure("SessionNotAvailable"), api.startSession("p1", SessionType.PHONE).exceptionOrNull())
        server.stop()
        // Once the server is stopped, the connection fails. The failure is matched by type rather
        // than by equality.
        assertEquals(true, api.sessionTypes("p1").exceptionOrNull() is NetworkConnectionFailure)
    }
}
