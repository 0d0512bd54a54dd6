/*
 * Runs EntryPointActivity for a two-factor confirmation against a TwoFaServer stub and checks each
 * path through to the activity's result. launch registers process p1 with the given session types
 * in order and starts the activity for a result. Helpers wait for the nth sent code, type a code
 * and press Confirm, and wait for the activity to finish with an expected result code. Every wait
 * idles the main looper on each poll, so posted work advances while the condition is checked.
 */
package ru.evtatia.sdk.two_fa

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasTestTag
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.api.StyleTheme
import ru.evtatia.stubs.twofa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class EntryPointActivityTest {

    // Outside the compose rule: runs what its teardown posts to the main looper (the effects of the
    // activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val server = TwoFaServer().apply { start() }

    @After
    fun stop() = server.stop()

    /**
     * The first session type given picks the first screen shown. With no types at all, the flow
     * has no session and ends cancelled.
     */
    private fun launch(vararg sessionTypes: String, helpUrl: String? = null): ActivityScenario<EntryPointActivity> {
        server.addProcess("p1", "token", sessionTypes.toList())
        val config = Config("p1", "token", server.url, true, StyleTheme.Style.LIGHT, helpUrl)
        val intent = Intent(ApplicationProvider.getApplicationContext(), EntryPointActivity::class.java)
            .putExtra("config", config)
        // Launching for a result lets finishesWith read the result code the activity sets.
        return ActivityScenario.launchActivityForResult(intent)
    }

    private fun tagged(tag: String) = compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes()

    /**
     * Waits until at least n codes have been sent, then returns the nth in send order, so a resent
     * code is codeNumber(2).
     */
    private fun codeNumber(n: Int): String {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes("p1").size >= n }
        return server.sentCodes("p1")[n - 1]
    }

    /**
     * Waits for the code field, replaces its whole text and presses Confirm. It does not wait for
     * the outcome, so callers wait for an error or for the finish themselves.
     */
    private fun confirm(code: String) {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        compose.onNodeWithTag("code").performTextReplacement(code)
        compose.onNodeWithText("Confirm").performClick()
    }

    private fun ActivityScenario<EntryPointActivity>.finishesWith(resultCode: Int) {
        // onActivity runs on each poll to read isFinishing afresh. The result code is compared
        // only after the activity is finishing.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(resultCode, result.resultCode)
    }

    @Test
    fun confirmsBySmsCode() {
        val scenario = launch("Sms")
        compose.onNodeWithText("Enter the code from the SMS").assertExists()
        confirm(codeNumber(1))
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun confirmsByPhoneCall() {
        val scenario = launch("Phone", "Sms")
        // With Phone listed before Sms, the screen asks for the caller's digits, and that code
        // still arrives as the first sent code.
        compose.onNodeWithText("Enter the last digits of the number that called you").assertExists()
        confirm(codeNumber(1))
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun aPhoneCallSwitchesToItsNextSessionType() {
        val scenario = launch("Phone", "Totp")
        codeNumber(1)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        // Switching to SMS makes the server send a second code, and that is the one confirmed.
        compose.onNodeWithText("Get the code by SMS").performClick()
        confirm(codeNumber(2))
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun confirmsByEmailCodeAfterAWrongOne() {
        val scenario = launch("Totp")
        val code = codeNumber(1)
        // Choosing 111111 only when the sent code is 000000 always gives a wrong first try.
        confirm(if (code == "000000") "111111" else "000000")
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("error").isNotEmpty() }
        compose.onNodeWithText("Wrong code. Attempts left: 2").assertExists()
        confirm(code)
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun anEmptyOrShortCodeIsNotSent() {
        launch("Sms")
        codeNumber(1)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        // Confirm stays disabled both for an empty field and for two digits, so neither input can
        // be sent.
        compose.onNodeWithText("Confirm").assertIsNotEnabled()
        compose.onNodeWithTag("code").performTextInput("12")
        compose.onNodeWithText("Confirm").assertIsNotEnabled()
    }

    @Test
    fun helpLeadsBackToANewCode() {
        val scenario = launch("Sms")
        val first = codeNumber(1)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        compose.onNodeWithText("The code doesn't come").performClick()
        compose.onNodeWithText("No code?").assertExists()
        compose.onNodeWithText("Back to the code").performClick()
        compose.onNodeWithText("Send the code again").performClick()
        val second = codeNumber(2)
        // After a resend, the first code gets an error and only the second one finishes the flow.
        confirm(first)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("error").isNotEmpty() }
        confirm(second)
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun aFailedStartOffersARetryAndNoSessionClosesTheFlow() {
        val scenario = launch()
        // With no session types, the activity closes with RESULT_CANCELED.
        scenario.finishesWith(Activity.RESULT_CANCELED)

        // A wrong token makes the start fail. The screen then stays open with the session-ended
        // error and a Retry button.
        val config = Config("p1", "wrong", server.url, true, StyleTheme.Style.LIGHT)
        val intent = Intent(ApplicationProvider.getApplicationContext(), EntryPointActivity::class.java)
            .putExtra("config", config)
        ActivityScenario.launch<EntryPointActivity>(intent)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("error").isNotEmpty() }
        compose.onNodeWithText("Your session has ended. Sign in again").assertExists()
        compose.onNodeWithText("Retry").assertExists()
    }

    @Test
    fun theHelpPageOpensAtTheHostsAddressOrSaysItCannot() {
        val scenario = launch("Sms", helpUrl = "https://help.example.com/codes")
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        compose.onNodeWithText("The code doesn't come").performClick()
        compose.onNodeWithText("Open the help page").performClick()
        // opened keeps the first intent found, because each read of nextStartedActivity takes the
        // intent off Robolectric's queue.
        var opened: Intent? = null
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity { opened = opened ?: shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals(Intent.ACTION_VIEW to "https://help.example.com/codes", opened!!.action to opened!!.dataString)
    }

    @Test
    fun withoutAHelpAddressTheHelpSaysItCannotOpenIt() {
        launch("Sms")
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("code").isNotEmpty() }
        compose.onNodeWithText("The code doesn't come").performClick()
        compose.onNodeWithText("Open the help page").performClick()
        // Without a help address, no activity is started and a notice is shown instead.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); tagged("notice").isNotEmpty() }
        compose.onNodeWithText("Could not open the help page").assertExists()
    }
}
