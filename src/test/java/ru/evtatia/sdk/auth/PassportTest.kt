/*
 * Tests the passport screen reached after a phone sign-in with a Config that offers social
 * services. It covers binding and unbinding social accounts by switch and dialog, changing the
 * phone, email and password by code, reaching every control on a small screen, signing in to
 * another account, and logging out in the background. signInToPassport adds the account to a
 * SignInServer stub and waits until the switches have loaded. The tests then act through tagged
 * switches, dialog buttons and sent codes, and check the stub's accounts, bindings and sessions or
 * the activity's result. The logout worker is tested both run directly and through WorkManager.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.logout.LogoutWorker
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class PassportTest {

    /**
     * Drains what compose teardown posts to the main looper, which Robolectric's reset would
     * otherwise drop.
     */
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    /**
     * Order 1 puts the compose rule inside the draining rule, so its teardown has finished before
     * the looper is drained.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val server = SignInServer()
    private val phone = "+79991234567"
    /**
     * The default account for signInToPassport; tests that bind a social account before sign-in
     * bind this same object.
     */
    private val account = SignInServer.Account(phone = phone)
    /**
     * Bound by none of the tests' setup until bindGoogle, so its switch starts off.
     */
    private val google = SignInServer.SocialAccount("GOOGLE", email = "ivan@gmail.com")
    private val vk = SignInServer.SocialAccount("VK", phone = phone)

    @After
    fun stop() = server.close()

    // Signs in by phone with a config that offers Google and VK (or services), which leads to the passport
    private fun signInToPassport(
        account: SignInServer.Account = this.account,
        services: List<OauthServiceProvider> = listOf(OauthServiceProvider.GOOGLE, OauthServiceProvider.VK)
    ): ActivityScenario<AuthEntryActivity> {
        // The account is added here, so tests that bind one first must not add it themselves.
        server.accounts += account
        val config = Config(server.url, availableSocialAccounts = services)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java).putExtra("config", config)
        val scenario = ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent)
        waitFor("phone")
        compose.onNodeWithTag("phone").performTextInput("999 123-45-67")
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(phone) }
        waitFor("code")
        compose.onNodeWithTag("code").performTextInput(server.sentCodes.getValue(phone))
        // The switches are enabled once the passport has loaded the account's social accounts
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("social_GOOGLE") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    // The code sent to address, typed once its entry shows
    private fun enterCodeSentTo(address: String) {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(address) }
        waitFor("code")
        compose.onNodeWithTag("code").performTextInput(server.sentCodes.getValue(address))
    }

    // The button of the dialog that the screen's effect opens, once it shows
    private fun dialogButton(text: String): SemanticsNodeInteraction {
        // Restricting to nodes under a dialog separates a dialog's button from a screen button
        // with the same text, such as "Log out".
        val button = hasText(text) and hasAnyAncestor(isDialog())
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNode(button)
    }

    // Turns Google on and signs in to it: its sign-in comes back with the OAuth code it gives
    private fun ActivityScenario<AuthEntryActivity>.bindGoogle() {
        compose.onNodeWithTag("social_GOOGLE").performClick()
        dialogButton("Link").performClick()
        // Lets the click's effect start the sign-in activity before it is taken below.
        compose.waitForIdle()
        onActivity {
            // Taking the started activity consumes it, so a later bind would find only its own
            // sign-in.
            val started = shadowOf(it).nextStartedActivityForResult
            // Unlike OauthCodeTest, this redirect carries only a code issued by the stub for the
            // Google social account, with no state.
            val redirect = Intent().setData(Uri.parse("evtatia-auth://oauth?code=" + server.issueOauthCode(google)))
            shadowOf(it).receiveResult(started.intent, Activity.RESULT_OK, redirect)
        }
    }

    @Test
    fun listsBindsAndUnbindsTheSocialAccounts() {
        // VK is bound before sign-in, so its switch is on once the passport loads.
        server.bind(vk, account)
        val scenario = signInToPassport()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("social_VK") and isOn()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("social_GOOGLE").assertIsOff()
        scenario.bindGoogle()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("social_GOOGLE") and isOn()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("social_VK").performClick()
        dialogButton("Unlink").performClick()
        // Waits until no VK switch is on, which shows that the unbinding reached the stub.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("social_VK") and isOn()).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithTag("social_GOOGLE").assertIsOn()
    }

    @Test
    fun aSocialAccountBoundToAnotherAccountIsRefused() {
        // Google is already bound to an account with another phone, so binding it here is refused.
        server.bind(google, SignInServer.Account(phone = "+79990000000"))
        val scenario = signInToPassport()
        scenario.bindGoogle()
        waitFor("notice")
        compose.onNodeWithText("This Google account is already linked to another profile").assertExists()
        compose.onNodeWithTag("social_GOOGLE").assertIsOff()
    }

    // Robolectric's default screen is 320x470dp: the last controls are scrolled to
    @Test
    fun everyControlIsReachable() {
        // Three services plus a login and an email make the screen as long as these tests make it.
        val services = listOf(OauthServiceProvider.GOOGLE, OauthServiceProvider.VK, OauthServiceProvider.MAIL)
        signInToPassport(SignInServer.Account(login = "ivan", phone = phone, email = "ivan@example.com"), services)
        compose.onNodeWithText("Close").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        // The dialog opened is only checked, so the session stays open.
        dialogButton("Log out").assertIsDisplayed()
    }

    @Test
    fun backHandsTheAccountWithItsNewBinding() {
        val scenario = signInToPassport()
        scenario.bindGoogle()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("social_GOOGLE") and isOn()).fetchSemanticsNodes().isNotEmpty() }
        // Back is pressed after the binding, so the account returned as "userAccount" should
        // already include it.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            finishing
        }
        val account = scenario.result.resultData.getParcelableExtra<UserAccount>("userAccount")!!
        // Only Google is listed, because VK was never bound in this test.
        assertEquals(listOf(OauthServiceProvider.GOOGLE), account.socialAccounts)
    }

    @Test
    fun anEmailAnotherAccountHasIsRefused() {
        server.accounts += SignInServer.Account(email = "olga@example.com")
        signInToPassport()
        compose.onNodeWithText("Change email").performClick()
        waitFor("email")
        compose.onNodeWithTag("email").performTextInput("olga@example.com")
        // Waiting for the typed email before Continue ensures the entry holds it when it is
        // submitted.
        waitForText("olga@example.com")
        compose.onNodeWithText("Continue").performClick()
        waitForText("This email is already taken")
    }

    @Test
    fun signsInToAnotherAccount() {
        signInToPassport()
        compose.onNodeWithText("Sign in to another account").performScrollTo().performClick()
        waitFor("phone")
        // Replacement clears the number carried over from the first sign-in before the new one is
        // typed.
        compose.onNodeWithTag("phone").performTextReplacement("9997654321")
        // Continue is enabled only after the replaced number has been checked, so the test waits
        // for that before clicking.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Continue") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey("+79997654321") }
    }

    // The worker run as WorkManager would run it (WorkManager can be initialized once a class, by the test above)
    @Test
    fun aLogoutTheBackendRefusesFailsItsWork() = runBlocking {
        // The worker reads its backend url and token from input data; a token the stub never
        // issued makes the backend refuse the logout.
        val input = workDataOf("logoutBaseURL" to server.url, "logoutToken" to "unknown")
        val executor = Executors.newSingleThreadExecutor()
        // Builds the worker's parameters directly: a single-thread executor, a worker factory that
        // returns null, and progress and foreground updaters whose futures never complete.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.IO,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
        )
        // doWork is called directly rather than enqueued, and the backend's refusal must come back
        // as a failure result.
        assertEquals(ListenableWorker.Result.failure(), LogoutWorker(ApplicationProvider.getApplicationContext(), params).doWork())
    }

    @Test
    fun logsOutInTheBackground() {
        // Initialized with a default configuration before sign-in, so the logout can enqueue its
        // work.
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        val scenario = signInToPassport()
        // The single session's token is kept to check later that the stub has ended it.
        val token = server.tokens.values.single()
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        dialogButton("Log out").performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            finishing
        }
        // Logging out ends the activity with RESULT_CANCELED, not with an account.
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        // The worker starts on the main thread, which runs here only while the test idles it
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); token !in server.sessions }
    }

    @Test
    fun changesThePhoneTheEmailAndThePassword() {
        signInToPassport()
        compose.onNodeWithText("Change phone").performClick()
        waitFor("phone")
        compose.onNodeWithTag("phone").performTextReplacement("9997654321")
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Continue") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Continue").performClick()
        // The new phone gets its own code, sent to the replaced number.
        enterCodeSentTo("+79997654321")
        waitForText("Your phone number is now +79997654321")

        compose.onNodeWithText("Change email").performClick()
        waitFor("email")
        compose.onNodeWithTag("email").performTextInput("ivan@example.com")
        waitForText("ivan@example.com")
        compose.onNodeWithText("Continue").performClick()
        enterCodeSentTo("ivan@example.com")
        waitForText("Your email is now ivan@example.com")

        compose.onNodeWithText("Change password").performClick()
        waitForText("Save the password")
        // The password screen has two text fields, filled in order with the same password: the
        // first by index 0 and the second by index 1.
        compose.onAllNodes(hasSetTextAction()).let { it[0].performTextReplacement("Secret123"); it[1].performTextReplacement("Secret123") }
        compose.onNodeWithText("Save the password").performClick()
        waitForText("Password changed")
        // The stub's only account now holds the new phone, email and password at once; the
        // equality also requires its other fields to keep their defaults.
        assertEquals(SignInServer.Account(phone = "+79997654321", email = "ivan@example.com", password = "Secret123"), server.accounts.single())
    }
}
