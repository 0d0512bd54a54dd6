/*
 * Drives AuthEntryActivity through the steps that follow the login entry, against a SignInServer
 * stub whose accounts, flags, sent codes and tokens each test seeds and then inspects. Each test
 * launches the activity with a Config carrying the stub's url and walks the Compose screens by
 * test tag and text. The codes are read from the stub's record rather than received. Every wait
 * idles the main looper on each poll, because Robolectric runs posted work only when the looper is
 * advanced. The helpers follow the screen order: launch, sendLogin, enterCodeSentTo, then
 * signedIn.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.stubs.auth.SignInServer

/** The account choice, the terms of an enrollment and the nickname, from AuthEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountStepsTest {

    // Outside the compose rule: runs what its teardown posts to the main looper (the effects of the
    // activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh stub and no accounts or
     * codes carry over; stop closes it.
     */
    private val server = SignInServer()

    /**
     * The number in international form, which is how the stub keys the codes it sends and the
     * accounts it holds.
     */
    private val phone = "+79991234567"

    @After
    fun stop() = server.close()

    /**
     * The config travels as the "config" extra; launching for a result lets signedIn read the
     * result code and data, and waiting for the "phone" tag makes sure the first screen is
     * composed before any input.
     */
    private fun launch(config: Config = Config(server.url)): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", config)
        return ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent).also { waitFor("phone") }
    }

    /**
     * Idling before each check runs the main-looper work that moves the screens along; without it
     * the tag would never appear and waitUntil would throw after 20 seconds.
     */
    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Starts on the phone entry, so it first switches to the login entry; Continue then submits
     * the typed login.
     */
    private fun sendLogin(login: String) {
        compose.onNodeWithText("Sign in another way").performClick()
        waitFor("login")
        compose.onNodeWithTag("login").performTextInput(login)
        compose.onNodeWithText("Continue").performClick()
    }

    private fun enterCodeSentTo(address: String) {
        // The code is typed only after the stub has recorded one for this address and the code
        // screen shows, so getValue cannot miss.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(address) }
        waitFor("code")
        compose.onNodeWithTag("code").performTextInput(server.sentCodes.getValue(address))
    }

    /**
     * Waits for the activity to finish, then checks that it finished with RESULT_OK and with the
     * access token of the single session the stub issued.
     */
    private fun ActivityScenario<AuthEntryActivity>.signedIn() {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            // onActivity runs its block on the main thread before returning, so finishing is
            // already set when it is read on the next line.
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // On the right side, result is still the scenario's result; the new local shadows it only
        // from here on.
        val result = result.resultData.getParcelableExtra<ResultData>("resultData")!!
        // single() also fails the test if the stub issued no token or more than one.
        assertEquals(server.tokens.values.single(), result.accessToken)
    }

    // From the code to the nickname screen of olga, who has none
    private fun signInAsOlga() {
        // Makes the stub ask for a nickname after the code, which brings up the nickname screen.
        server.nicknameRequired = true
        server.accounts += SignInServer.Account(login = "olga", email = "olga@example.com")
        sendLogin("olga")
        enterCodeSentTo("olga@example.com")
        waitFor("nickname")
    }

    @Test
    fun aLoginOfSeveralAccountsSignsInToTheOneChosen() {
        server.accounts += SignInServer.Account(login = "ivan", email = "home@example.com")
        server.accounts += SignInServer.Account(login = "olga", phone = phone, email = "home@example.com")
        val scenario = launch()
        sendLogin("home@example.com")
        waitFor("account_1")
        compose.onNodeWithText("ivan").assertExists()
        compose.onNodeWithTag("account_1").performClick()
        enterCodeSentTo(phone)
        scenario.signedIn()
    }

    @Test
    fun aRegistrationOfALoginThatAnAccountHasCreatesAnotherWhenAsked() {
        server.accounts += SignInServer.Account(login = "olga", email = "olga@example.com")
        launch(Config(server.url, ProcessType.REGISTRATION))
        sendLogin("olga@example.com")
        waitFor("account_0")
        compose.onNodeWithText("Create an account").performClick()
        enterCodeSentTo("olga@example.com")
        assertEquals(listOf("olga", null), server.accounts.map { it.login })
    }

    @Test
    fun anEnrollmentAcceptsTheTermsBeforeItsAccountIsMade() {
        server.termsRequired = true
        val scenario = launch(Config(server.url, enableAutoEnrollment = true))
        sendLogin(phone)
        waitFor("terms")
        assertEquals(emptyList<SignInServer.Account>(), server.accounts)
        compose.onNodeWithText("Accept").performClick()
        waitFor("email")
        compose.onNodeWithTag("email").performTextInput("olga@example.com")
        compose.onNodeWithText("Continue").performClick()
        enterCodeSentTo("olga@example.com")
        scenario.signedIn()
        // The enrolled account has the phone that was typed at the login entry plus the email
        // given after the terms.
        assertEquals(listOf(SignInServer.Account(phone = phone, email = "olga@example.com")), server.accounts)
    }

    @Test
    fun aSignedInAccountSetsItsNicknameAfterTheIdentificationInfo() {
        val scenario = launch()
        signInAsOlga()
        // The tag sits on a node that is merged into its parent's semantics, so it is found only
        // in the unmerged tree.
        compose.onNodeWithTag("identificationInfo", useUnmergedTree = true).performClick()
        waitFor("identification")
        compose.onNodeWithText("Set a nickname").performClick()
        waitFor("nickname")
        compose.onNodeWithTag("nickname").performTextInput("olga_k")
        compose.onNodeWithText("Save").performClick()
        scenario.signedIn()
        assertEquals("olga_k", server.accounts.single().nickname)
    }

    @Test
    fun aNicknameAnotherAccountHasIsRefused() {
        // The taken nickname differs from the one typed only in letter case, and the refusal is
        // still expected.
        server.accounts += SignInServer.Account(login = "ivan", phone = phone, nickname = "ivan")
        val scenario = launch()
        signInAsOlga()
        compose.onNodeWithTag("nickname").performTextInput("Ivan")
        compose.onNodeWithText("Save").performClick()
        waitFor("error")
        compose.onNodeWithText("This nickname is taken or can't be used. Choose another one").assertExists()
        var finishing = true
        scenario.onActivity { finishing = it.isFinishing }
        assertFalse(finishing)
        // The account signed in to is the last one added, and the refused nickname was not stored
        // on it.
        assertEquals(null, server.accounts.last().nickname)
    }
}
