/*
 * Exercises LoginApi, the client of the sign-in process, against the SignInServer stub with no UI.
 * startLogin creates a process whose id every later call takes. That id is driven through
 * enterPhone or loginEnterIdentifier, then confirmPhone or resendCode, and finally acquire, which
 * hands out the token once the process is confirmed. Tests set the server's public fields
 * (attempts, code lifetime, resend delay, accounts) before the calls and read back the codes and
 * tokens it recorded. Errors arrive as Result failures: FeatureFailure wrapping a business error,
 * IllegalParametersFailure naming the bad fields, TechnicalFailure with a server code, or
 * NetworkConnectionFailure.
 */
package ru.evtatia.sdk.auth.api.login

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.model.LoginProcessChooseAccount
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.ErrorInvalidCode
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class LoginApiTest {

    private val server = SignInServer()
    private val api = LoginApi(server.url, "LoginApiTest")
    private val phone = "+79991234567"

    @After
    fun stop() = server.close()

    private suspend fun started(): String = api.startLogin().getOrThrow().processId

    /**
     * Returns a code that surely differs from the real one: 111111 if the real code is 000000,
     * otherwise 000000.
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    @Test
    fun signsInWithTheCodeSentToThePhone() = runBlocking {
        val process = api.startLogin().getOrThrow()
        assertEquals(server.countryCallingCodes, process.countryCallingCodes)
        val confirmation = api.enterPhone(process.processId, phone).getOrThrow()
        // The stub sends codes of length 6 to the entered phone.
        assertEquals(phone to 6, confirmation.phone to confirmation.secretLength)

        api.confirmPhone(process.processId, server.sentCodes.getValue(phone)).getOrThrow()

        // The token handed out matches the one the server stored under the process id.
        val token = api.acquire(process.processId).getOrThrow()
        assertEquals(server.tokens[process.processId], token)
    }

    @Test
    fun wrongCodesCountDownUntilNoneAreLeft() = runBlocking {
        val id = started()
        api.enterPhone(id, phone).getOrThrow()
        val code = server.sentCodes.getValue(phone)

        // Counts down the attempts left after each wrong code; with attempts = 3 it expects 2, 1,
        // 0 in turn.
        for (left in server.attempts - 1 downTo 0) {
            assertEquals(FeatureFailure(ErrorInvalidCode(left)), api.confirmPhone(id, wrong(code)).exceptionOrNull())
        }
        // With no attempts left, even the right code fails, and the process stays unconfirmed, so
        // acquire is refused.
        assertEquals(FeatureFailure(ErrorInvalidCode(0)), api.confirmPhone(id, code).exceptionOrNull())
        assertEquals(TechnicalFailure("ProcessNotConfirmed"), api.acquire(id).exceptionOrNull())
    }

    @Test
    fun anExpiredCodeIsRejected() = runBlocking {
        server.codeLifetimeSeconds = 0
        val id = started()
        api.enterPhone(id, phone).getOrThrow()
        // Sleeps so that time passes beyond the zero code lifetime before the code is checked.
        Thread.sleep(20)

        assertEquals(FeatureFailure(ErrorCodeExpired), api.confirmPhone(id, server.sentCodes.getValue(phone)).exceptionOrNull())
    }

    @Test
    fun aMalformedPhoneIsRefused() = runBlocking {
        // A number without the leading "+" is refused, naming the field "phone".
        assertEquals(IllegalParametersFailure(listOf("phone")), api.enterPhone(started(), "89991234567").exceptionOrNull())
    }

    @Test
    fun aLoginLeadsToTheCodeOfItsAccount() = runBlocking {
        server.accounts += SignInServer.Account(login = "ivan", phone = phone, email = "ivan@example.com")
        server.accounts += SignInServer.Account(login = "olga", email = "olga@example.com")
        val id = started()
        // loginEnterIdentifier returns a call that runs only when invoked with (). The step it
        // yields depends on the account: an account with a phone leads to phone confirmation, and
        // an account with only an email leads to email confirmation.
        val byPhone = api.loginEnterIdentifier("", id, LoginEnterIdentifierRequest("ivan"))().getOrThrow()
        assertEquals(phone, (byPhone as LoginProcessConfirmPhone).phone)
        val byEmail = api.loginEnterIdentifier("", started(), LoginEnterIdentifierRequest("olga"))().getOrThrow()
        assertEquals("olga@example.com", (byEmail as LoginProcessConfirmEmail).email)
        assertEquals(FeatureFailure(ErrorAccountNotFound), api.loginEnterIdentifier("", id, LoginEnterIdentifierRequest("nobody"))().exceptionOrNull())
        // An identifier containing a space is refused, naming the field "value".
        assertEquals(IllegalParametersFailure(listOf("value")), api.loginEnterIdentifier("", id, LoginEnterIdentifierRequest("a b"))().exceptionOrNull())
    }

    @Test
    fun anEnrollmentMakesTheAccountOnce() = runBlocking {
        // In an enrollment, an unknown email creates an account holding only that email and asks
        // to confirm the email.
        val enrollment = api.startLogin(ProcessType.ENROLLMENT).getOrThrow().processId
        val step = api.loginEnterIdentifier("", enrollment, LoginEnterIdentifierRequest("new@example.com"))().getOrThrow()
        assertTrue(step is LoginProcessConfirmEmail)
        assertEquals(listOf(SignInServer.Account(email = "new@example.com")), server.accounts)
        val again = api.startLogin(ProcessType.ENROLLMENT).getOrThrow().processId
        // Enrolling the same email again creates nothing new. The server instead offers the
        // existing account, whose login equals the email.
        val offered = api.loginEnterIdentifier("", again, LoginEnterIdentifierRequest("new@example.com"))().getOrThrow()
        assertEquals(listOf("new@example.com"), (offered as LoginProcessChooseAccount).accounts.map { it.login })
    }

    @Test
    fun aNewCodeWaitsForItsTime() = runBlocking {
        server.resendDelaySeconds = 1
        val id = started()
        val first = api.enterPhone(id, phone).getOrThrow()

        // An immediate resend is refused, and the error carries the time at which the first code
        // allows a resend.
        val refused = FeatureFailure(ErrorTooFrequentlyResend(WrappedOffsetDateTime(first.nextResendFrom)))
        assertEquals(refused, api.resendCode(id).exceptionOrNull())
        // Waits past the 1 s resend delay, after which the resend is accepted.
        Thread.sleep(1100)
        assertEquals(phone, api.resendCode(id).getOrThrow().phone)
    }

    @Test
    fun failuresOfTheServerAndTheNetwork() = runBlocking {
        assertEquals(TechnicalFailure("ProcessNotFound"), api.enterPhone("unknown", phone).exceptionOrNull())
        // After the server is closed, even starting a process fails with a network failure.
        server.close()
        assertTrue(api.startLogin().exceptionOrNull() is NetworkConnectionFailure)
    }
}
