/*
 * Checks how AuthEntryActivity ends: with a retry when the backend cannot be reached, with the
 * account's data after an email sign-in, and with support and a cancelled result for a blocked
 * account. Each test seeds a SignInServer stub, runs the phone or email flow by test tags and
 * texts, and inspects the activity's result or the intents it started. Waits idle the main looper
 * on every poll so that Robolectric runs the posted work.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.app.Application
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class FinishingStepsTest {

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

    /**
     * first names the tag to wait for after launch, for runs whose first screen is not the phone
     * entry.
     */
    private fun launch(config: Config = Config(server.url), first: String = "phone"): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", config)
        return ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent).also { waitFor(first) }
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    private fun codeSentTo(address: String): String {
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); server.sentCodes.containsKey(address) }
        waitFor("code")
        return server.sentCodes.getValue(address)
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
    fun aBackendThatCantBeReachedShowsWhyOnTheLoadingWithARetry() {
        // Closing the stub before launch leaves its url unreachable, so loading fails at once.
        server.close()
        launch(Config(server.url), first = "error")
        compose.onNodeWithText("No internet connection").assertExists()
        // The stub stays closed, so the retry fails again and the error screen shows once more.
        compose.onNodeWithText("Retry").performClick()
        waitFor("error")
    }

    @Test
    fun theSignedInAccountGivesItsPhoneToAnEmailSignIn() {
        // The account has both a phone and an email, and sign-in uses the email.
        server.accounts += SignInServer.Account(login = "olga", phone = phone, email = "olga@example.com")
        val scenario = launch()
        compose.onNodeWithText("Sign in another way").performClick()
        waitFor("login")
        compose.onNodeWithText("Sign in by email").performClick()
        waitFor("email")
        compose.onNodeWithTag("email").performTextInput("olga@example.com")
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithTag("code").performTextInput(codeSentTo("olga@example.com"))
        scenario.finishesWith(Activity.RESULT_OK)
        val result = scenario.result.resultData.getParcelableExtra<ResultData>("resultData")!!
        // The result carries the account's phone, not the email that was typed.
        assertEquals(phone, result.phone)
        assertEquals(server.tokens.values.single(), result.accessToken)
    }

    @Test
    fun aBlockedAccountLeadsToSupportAndFinishes() {
        val account = SignInServer.Account(phone = phone)
        server.accounts += account
        // The account is both stored and marked blocked, so the code is accepted but sign-in ends
        // on the failure screen.
        server.blocked += account
        val scenario = launch()
        compose.onNodeWithTag("phone").performTextInput("999 123-45-67")
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithTag("code").performTextInput(codeSentTo(phone))
        waitFor("failure")
        compose.onNodeWithText("Write to support").performClick()
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity below
        // then takes it.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).peekNextStartedActivity() != null
        }
        val mail = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // Support opens as an email intent, a SENDTO with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@evtatia.ru", mail.dataString)
        compose.onNodeWithText("Finish").performClick()
        // Finish ends the activity with RESULT_CANCELED rather than a sign-in result.
        scenario.finishesWith(Activity.RESULT_CANCELED)
    }
}
