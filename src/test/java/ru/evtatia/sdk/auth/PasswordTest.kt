/*
 * Drives the sign-in activity under Robolectric and the Compose test rule against an in-process
 * stub server, covering password sign-in, counting of wrong passwords, recovery of a forgotten
 * password by an emailed code, and creation of a password during registration. Each test seeds the
 * server, launches the activity with a Config holding the server URL, and walks through the
 * screens with helpers. Every wait idles the main looper on each poll, so posted work and
 * recompositions run before the semantics tree is read. Outcomes are checked in two places: the
 * activity's result intent and the accounts, codes and tokens the server recorded.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class PasswordTest {

    // Outside the compose rule: runs what its teardown posts to the main looper (the effects of the
    // activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    /**
     * An empty rule launches no activity of its own, so tests start the activity through
     * ActivityScenario, which lets them pass the config extra and read the result.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server, and stop()
     * closes it afterwards.
     */
    private val server = SignInServer()

    private val email = "olga@example.com"

    @After
    fun stop() = server.close()

    /**
     * launchActivityForResult is needed so that signedIn can read the result code and data. The
     * call returns only once the node tagged "phone" exists, so every flow starts from that
     * screen.
     */
    private fun launch(config: Config = Config(server.url)): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", config)
        return ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent).also { waitFor("phone") }
    }

    /**
     * Robolectric does not run main-looper tasks by itself, so idle() runs them on each poll. If
     * the tag is still absent after 20 s, waitUntil throws and the test fails.
     */
    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Same as waitFor, but it matches visible text and allows 30 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Switches from phone entry to the login field. Registration tests pass an email address here
     * too.
     */
    private fun sendLogin(login: String) {
        compose.onNodeWithText("Sign in another way").performClick()
        waitFor("login")
        compose.onNodeWithTag("login").performTextInput(login)
        compose.onNodeWithText("Continue").performClick()
    }

    private fun sendPassword(password: String) {
        waitFor("password")
        // Uses replacement rather than input, so a second attempt overwrites the previous password
        // instead of appending to it.
        compose.onNodeWithTag("password").performTextReplacement(password)
        compose.onNodeWithText("Continue").performClick()
    }

    private fun codeSentTo(address: String): String {
        // First waits until the server has recorded a code for the address, so getValue below
        // cannot miss it. Then it waits for the code field to appear.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(address) }
        waitFor("code")
        return server.sentCodes.getValue(address)
    }

    // The new password typed twice on the password creation, then saved
    private fun createPassword(password: String) {
        waitForText("Save the password")
        // Assumes the two password fields are the first two editable nodes on the screen. Indexing
        // fails if fewer exist.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(password)
        fields[1].performTextReplacement(password)
        // The button may sit below the visible part of the form, so it is scrolled into view
        // before the click.
        compose.onNodeWithText("Save the password").performScrollTo().performClick()
    }

    private fun ActivityScenario<AuthEntryActivity>.signedIn(): ResultData {
        // The activity finishes itself after setting its result, so isFinishing is polled through
        // onActivity before the result is read.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The `!!` fails the test if the result intent lacks the "resultData" parcelable.
        val result = result.resultData.getParcelableExtra<ResultData>("resultData")!!
        // single() also asserts that exactly one token was issued.
        assertEquals(server.tokens.values.single(), result.accessToken)
        return result
    }

    @Test
    fun signsInWithThePasswordOfTheAccount() {
        server.accounts += SignInServer.Account(login = "olga", email = email, password = "Secret123")
        val scenario = launch()
        sendLogin("olga")
        sendPassword("Secret123")
        scenario.signedIn()
        // No code was sent, so the password alone completed the sign-in.
        assertTrue(server.sentCodes.isEmpty())
    }

    @Test
    fun wrongPasswordsAreCountedUntilTheProcessEnds() {
        // With two attempts, the first wrong password gives "Wrong password" and the second
        // exhausts them. After that no token was issued.
        server.attempts = 2
        server.accounts += SignInServer.Account(login = "olga", email = email, password = "Secret123")
        launch()
        sendLogin("olga")
        sendPassword("Wrong1234")
        waitForText("Wrong password")
        sendPassword("Wrong5678")
        waitForText("Too many wrong passwords. Try again later")
        assertTrue(server.tokens.isEmpty())
    }

    @Test
    fun aForgottenPasswordIsRecoveredByTheEmailCodeAndANewOne() {
        server.accounts += SignInServer.Account(login = "olga", email = email, password = "Secret123")
        launch()
        sendLogin("olga")
        waitFor("password")
        // "Forgot password?" leads to the code screen, and the code is sent to the account's
        // email.
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithTag("code").performTextInput(codeSentTo(email))
        createPassword("NewSecret1")
        // The new password is polled on the server, then the confirmation dialog returns the flow
        // to the login screen.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.accounts.single().password == "NewSecret1" }
        waitForText("Password changed")
        compose.onNodeWithText("OK").performClick()
        waitFor("login")
    }

    @Test
    fun aPasswordThatBreaksTheRulesIsRefusedAndAGoodOneRegisters() {
        val scenario = launch(Config(server.url, ProcessType.REGISTRATION))
        sendLogin(email)
        compose.onNodeWithTag("code").performTextInput(codeSentTo(email))
        // "short1" has 6 characters and no capital letter, so it breaks the rules checked later in
        // this file.
        createPassword("short1")
        val rules = "The password needs 8 or more characters, small and capital letters and a digit"
        waitForText(rules)
        // The refused password was not saved, and the account made during registration still has
        // none.
        assertEquals(null, server.accounts.single().password)
        // The second attempt is typed only after the rules message has left the screen.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(rules)).fetchSemanticsNodes().isEmpty() }
        createPassword("Secret123")
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.accounts.single().password == "Secret123" }
        // The news and offers box was left ticked
        assertEquals(true, scenario.signedIn().marketingNewsLetterByEmailAccepted)
    }

    @Test
    fun theOffersChoiceOutlivesARefusedPassword() {
        val scenario = launch(Config(server.url, ProcessType.REGISTRATION))
        sendLogin(email)
        compose.onNodeWithTag("code").performTextInput(codeSentTo(email))
        waitForText("Save the password")
        // Unticks the single toggleable node, the offers box, before the refused attempt. The
        // false result at the end shows that the choice survived it.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        createPassword("short1")
        val rules = "The password needs 8 or more characters, small and capital letters and a digit"
        waitForText(rules)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(rules)).fetchSemanticsNodes().isEmpty() }
        createPassword("Secret123")
        assertEquals(false, scenario.signedIn().marketingNewsLetterByEmailAccepted)
    }

    @Test
    fun theGenerateButtonFillsBothFieldsWithAPasswordThatKeepsTheRules() {
        val scenario = launch(Config(server.url, ProcessType.REGISTRATION))
        sendLogin(email)
        compose.onNodeWithTag("code").performTextInput(codeSentTo(email))
        waitForText("Save the password")
        compose.onNodeWithContentDescription("Generate a password").performClick()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            // Reads the text of both editable fields. The wait passes once the first holds at
            // least 8 characters and the second equals it.
            compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text }.let { it[0].length >= 8 && it[0] == it[1] }
        }
        compose.onNodeWithText("Save the password").performScrollTo().performClick()
        scenario.signedIn()
        val password = server.accounts.single().password!!
        // Checks the saved password against the rules: for example "Secret123" passes, while
        // "short1" fails on length and has no capital letter.
        assertTrue(password.length >= 8 && password.any(Char::isDigit) && password.any(Char::isLowerCase) && password.any(Char::isUpperCase))
    }
}
