/*
 * Covers the first screens of AuthEntryActivity against a SignInServer stub: phone entry, login
 * and email entry, code entry, resending, help, and the phone entry's country list and info. Tests
 * seed the stub's accounts and its code lifetime and resend delay, type into nodes found by tag,
 * read the codes the stub records for each address, and check either the activity's result or the
 * stub's state. Every wait idles the main looper on each poll so that posted work runs under
 * Robolectric. finishesWith waits for the activity to finish and checks its result code; signedIn
 * builds on it to check the returned token.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class AuthEntryActivityTest {

    // Outside the compose rule: runs what its teardown posts to the main looper (the effects of the
    // activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val server = SignInServer()

    private val phone = "+79991234567"

    @After
    fun stop() = server.close()

    private fun launch(config: Config = Config(server.url)): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", config)
        return ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent).also { waitFor("phone") }
    }

    /**
     * Same polling as waitFor, but matches visible text, for messages and dialogs that carry no
     * tag.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    // From the phone entry to the login entry, which sends login
    private fun sendLogin(login: String) {
        compose.onNodeWithText("Sign in another way").performClick()
        waitFor("login")
        compose.onNodeWithTag("login").performTextInput(login)
        compose.onNodeWithText("Continue").performClick()
    }

    /**
     * Returns the code once the stub has sent it to address and the code screen shows; tests type
     * it or keep it to tell a later code apart.
     */
    private fun codeSentTo(address: String): String {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(address) }
        waitFor("code")
        return server.sentCodes.getValue(address)
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Types the national digits with separators; the stub is expected to record the code under the
     * full international number, so the entry adds the default country code.
     */
    private fun sendPhone(): String {
        compose.onNodeWithTag("phone").performTextInput("999 123-45-67")
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(phone) }
        waitFor("code")
        return server.sentCodes.getValue(phone)
    }

    /**
     * Goes through the OnBackPressedDispatcher, so the callbacks the activity registered handle it
     * as they would a system back press.
     */
    private fun ActivityScenario<AuthEntryActivity>.pressBack() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Returns the ResultData so that tests can check more of it than the token.
     */
    private fun ActivityScenario<AuthEntryActivity>.signedIn(): ResultData {
        finishesWith(Activity.RESULT_OK)
        val result = this.result.resultData.getParcelableExtra<ResultData>("resultData")!!
        assertEquals(server.tokens.values.single(), result.accessToken)
        return result
    }

    private fun ActivityScenario<AuthEntryActivity>.finishesWith(resultCode: Int) {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(resultCode, result.resultCode)
    }

    @Test
    fun signsInByPhoneAndCode() {
        val scenario = launch()
        // No button is pressed after the code: entering all of its digits is enough for the
        // activity to finish.
        compose.onNodeWithTag("code").performTextInput(sendPhone())
        scenario.finishesWith(Activity.RESULT_OK)
        val result = scenario.result.resultData.getParcelableExtra<ResultData>("resultData")!!
        assertEquals(phone, result.phone)
        assertEquals(server.tokens.values.single(), result.accessToken)
    }

    @Test
    fun wrongCodeShowsItsErrorAndAllowsRetry() {
        val scenario = launch()
        val code = sendPhone()
        // Picks a code that surely differs from the real one: 111111 when the sent code is 000000,
        // otherwise 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        // Replacement rather than input, so the field holds exactly these digits and nothing is
        // appended.
        compose.onNodeWithTag("code").performTextReplacement(wrong)
        waitFor("error")
        compose.onNodeWithText("Wrong code").assertExists()
        compose.onNodeWithTag("code").performTextReplacement(code)
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun expiredCodeIsRefusedUntilANewOneIsSent() {
        // A zero lifetime makes the code expire before it is typed, and a zero delay allows a
        // resend at once.
        server.codeLifetimeSeconds = 0
        server.resendDelaySeconds = 0
        val scenario = launch()
        compose.onNodeWithTag("code").performTextInput(sendPhone())
        waitFor("error")
        compose.onNodeWithText("The code has expired. Ask for a new one").assertExists()
        // Restored before the resend so that the new code is still valid when it is typed.
        server.codeLifetimeSeconds = 300
        // The stub keeps one code per address, so the old value is kept to notice when it has been
        // replaced.
        val expired = server.sentCodes.getValue(phone)
        compose.onNodeWithText("Send the code again").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.getValue(phone) != expired }
        compose.onNodeWithTag("code").performTextInput(server.sentCodes.getValue(phone))
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun emptyOrMalformedNumberIsNotSent() {
        launch()
        val submit = compose.onNodeWithText("Continue")
        submit.assertIsNotEnabled()
        compose.onNodeWithTag("phone").performTextInput("99912")
        submit.assertIsNotEnabled()
        compose.onNodeWithTag("phone").performTextReplacement("9991234567")
        submit.assertIsEnabled()
        compose.onNodeWithTag("phone").performTextReplacement("99912345678")
        submit.assertIsNotEnabled().performClick()
        assertTrue(server.sentCodes.isEmpty())
    }

    @Test
    fun signsInByLoginWithTheCodeTheBackendSendsTo() {
        // The phone belongs to another account, so a code arriving at the email shows that the
        // login picked its own account.
        server.accounts += SignInServer.Account(login = "ivan", phone = phone)
        server.accounts += SignInServer.Account(login = "olga", email = "olga@example.com")
        val scenario = launch()
        sendLogin("olga")
        compose.onNodeWithTag("code").performTextInput(codeSentTo("olga@example.com"))
        scenario.signedIn()
    }

    @Test
    fun aLoginTheBackendRefusesShowsWhy() {
        launch()
        sendLogin("nobody")
        waitFor("error")
        compose.onNodeWithText("Account not found").assertExists()
        // A login with a space is refused by the entry itself with a hint, and no request reaches
        // the stub, as the empty sentCodes shows.
        compose.onNodeWithTag("login").performTextReplacement("a b")
        compose.onNodeWithText("Continue").performClick()
        waitForText("Enter an email, a phone number or a login")
        assertTrue(server.sentCodes.isEmpty())
    }

    @Test
    fun anUnknownLoginEnrollsWhenTheConfigAllowsIt() {
        // The phone is typed at the login entry and matches no account; with auto enrollment on,
        // the stub ends up holding an account with that phone only.
        val scenario = launch(Config(server.url, enableAutoEnrollment = true))
        sendLogin(phone)
        compose.onNodeWithTag("code").performTextInput(codeSentTo(phone))
        assertEquals(phone, scenario.signedIn().phone)
        assertEquals(listOf(SignInServer.Account(phone = phone)), server.accounts)
    }

    @Test
    fun signsInByEmailAfterAWrongCodeAndANewOne() {
        server.resendDelaySeconds = 0
        server.accounts += SignInServer.Account(email = "olga@example.com")
        val scenario = launch()
        compose.onNodeWithText("Sign in another way").performClick()
        waitFor("login")
        compose.onNodeWithText("Sign in by email").performClick()
        waitFor("email")
        compose.onNodeWithTag("email").performTextInput("olga@example.com")
        compose.onNodeWithText("Continue").performClick()
        val first = codeSentTo("olga@example.com")
        // The same choice of a surely wrong code as in wrongCodeShowsItsErrorAndAllowsRetry.
        compose.onNodeWithTag("code").performTextInput(if (first == "000000") "111111" else "000000")
        waitFor("error")
        compose.onNodeWithText("Send the code again").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.getValue("olga@example.com") != first }
        compose.onNodeWithTag("code").performTextReplacement(server.sentCodes.getValue("olga@example.com"))
        scenario.signedIn()
    }

    @Test
    fun aNewCodeAskedForTooSoonShowsTheTimer() {
        server.accounts += SignInServer.Account(email = "olga@example.com")
        launch()
        sendLogin("olga@example.com")
        codeSentTo("olga@example.com")
        compose.onNodeWithText("Send the code again").performClick()
        waitForText("Wait a little")
        compose.onNodeWithText("Close").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Wait a little")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun helpOpensFromTheEmailCodeAndLeadsBack() {
        server.accounts += SignInServer.Account(email = "olga@example.com")
        val scenario = launch()
        sendLogin("olga@example.com")
        codeSentTo("olga@example.com")
        // Help is reached from the email code screen, and back returns to that same code screen.
        compose.onNodeWithTag("helpAction").performClick()
        waitFor("help")
        compose.onNodeWithText("No code?").assertExists()
        scenario.pressBack()
        waitFor("code")
    }

    @Test
    fun thePhoneEntryOffersItsCountriesAndItsInfo() {
        launch()
        compose.onNodeWithTag("phoneInfo").performClick()
        waitFor("info")
        compose.onNodeWithText("Close").performClick()
        // Choosing KZ changes the prefix sent, so the ten typed digits arrive at the stub as a
        // number starting with +7 701.
        compose.onNodeWithTag("countryCode").performClick()
        waitFor("country_KZ")
        compose.onNodeWithTag("country_KZ").performClick()
        compose.onNodeWithTag("phone").performTextInput("7011234567")
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey("+77011234567") }
    }

    @Test
    fun aPhoneSentAgainTooSoonShowsTheTimer() {
        // After back, the entry still holds the number, so Continue sends the same phone again
        // before the resend delay has passed.
        val scenario = launch()
        sendPhone()
        scenario.pressBack()
        waitFor("phone")
        compose.onNodeWithText("Continue").performClick()
        waitForText("Wait a little")
    }
}
