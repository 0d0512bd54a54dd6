/*
 * Tests the screen that confirms or declines a QR-code sign-in started elsewhere. Each launch
 * passes the stub server's URL, a process id the server created with startQrSignIn, and an access
 * token the server issued for the account used on this device. The test reads the requesting
 * device's description on screen and presses confirm or decline. It then checks both the
 * activity's result code and the status the server recorded for that process. An expired process
 * is shown as no longer valid and ends with RESULT_CANCELED.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import ru.evtatia.sdk.auth.qrAuth.QrAuthActivity
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class QrAuthTest {

    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val server = SignInServer()

    /**
     * The account is added at construction, so server.signIn(user) in launch can issue a token for
     * it.
     */
    private val user = SignInServer.Account(phone = "+79991234567").also(server.accounts::add)

    @After
    fun stop() = server.close()

    // The user, signed in on this device, scanned the code of the process another device started
    private fun launch(processId: String): ActivityScenario<QrAuthActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), QrAuthActivity::class.java)
            .putExtra("config", Config(server.url))
            .putExtra("processId", processId)
            .putExtra("accessToken", server.signIn(user))
        // Returns without waiting for a first screen, so each test waits for its own text or tag.
        return ActivityScenario.launchActivityForResult(intent)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Polls isFinishing until the activity ends, then compares the code it set with the expected
     * one.
     */
    private fun ActivityScenario<QrAuthActivity>.finishesWith(resultCode: Int) {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle();
            var finishing = false
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(resultCode, result.resultCode)
    }

    @Test
    fun confirmsOrDeclinesWhatAsksToSignIn() {
        // The description given to the server is the text the screen shows, so the test waits for
        // exactly that.
        val processId = server.startQrSignIn("Chrome on Windows, Moscow")
        val scenario = launch(processId)
        waitForText("Chrome on Windows, Moscow")
        compose.onNodeWithTag("confirm").performClick()
        waitForText("You are signed in")
        assertEquals("confirmed", server.qrStatus[processId])
        // Confirming changed no accounts: the server still holds a single account with the same
        // phone.
        assertEquals(user.phone, server.accounts.single().phone)
        compose.onNodeWithText("Close").performClick()
        scenario.finishesWith(Activity.RESULT_OK)

        val declined = server.startQrSignIn("Firefox on Linux")
        // A second process on the same server, launched with a newly issued token.
        val second = launch(declined)
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasTestTag("decline")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("decline").performClick()
        second.finishesWith(Activity.RESULT_CANCELED)
        // The status is polled rather than read once, so a decline recorded after the activity
        // finished still counts.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.qrStatus[declined] == "declined" }
    }

    @Test
    fun anExpiredCodeIsRefused() {
        // With a lifetime of zero seconds, the process is already past its lifetime when the
        // screen loads it.
        server.qrLifetimeSeconds = 0
        val scenario = launch(server.startQrSignIn("Chrome on Windows"))
        waitForText("The code is no longer valid")
        compose.onNodeWithText("Try again").performClick()
        scenario.finishesWith(Activity.RESULT_CANCELED)
    }
}
