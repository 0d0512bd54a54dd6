/*
 * Checks that the two-factor screen keeps a partly typed code and its session when
 * EntryPointActivity is destroyed and rebuilt from a saved Bundle. A TwoFaServer stub holds
 * process p1 with an SMS session. The first activity waits for the code field and a sent code,
 * types the first two digits, then goes through pause, stop, saveInstanceState and destroy. A
 * second activity built from the same intent and that Bundle must show the digits without a new
 * code being sent. Confirming the full code must then reach the server.
 */
package ru.evtatia.sdk.two_fa

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.api.StyleTheme
import ru.evtatia.stubs.twofa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class ConfirmStateTest {

    /**
     * Order 0 makes this the outer rule, so it drains the main looper after the Compose rule's
     * teardown.
     */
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
     * Polls for up to 30 seconds, idling the main looper before each check so coroutine and UI
     * work posted there can advance.
     */
    private fun waitUntil(condition: () -> Boolean) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun codeShown() = compose.onAllNodes(hasTestTag("code")).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTypedCodeAndItsSessionSurviveTheActivitysRecreationFromSavedState() {
        server.addProcess("p1", "token", listOf("Sms"))
        val config = Config("p1", "token", server.url, true, StyleTheme.Style.LIGHT)
        val intent = Intent(ApplicationProvider.getApplicationContext(), EntryPointActivity::class.java)
            .putExtra("config", config)
        val first = Robolectric.buildActivity(EntryPointActivity::class.java, intent).setup()
        waitUntil { codeShown() && server.sentCodes("p1").isNotEmpty() }
        val code = server.sentCodes("p1").single()
        compose.onNodeWithTag("code").performTextReplacement(code.take(2))
        // Idling lets the text change reach the screen's state before that state is saved.
        shadowOf(Looper.getMainLooper()).idle()

        val saved = Bundle()
        // The Bundle is filled before destroy, so it holds whatever the activity writes on save,
        // and the second build restores from it.
        first.pause().stop().saveInstanceState(saved).destroy()
        Robolectric.buildActivity(EntryPointActivity::class.java, intent).setup(saved)
        waitUntil { codeShown() }
        compose.onNodeWithTag("code").assertTextContains(code.take(2))
        // Still one sent code, so the rebuilt screen reused the saved session instead of starting
        // a new one.
        assertEquals(1, server.sentCodes("p1").size)

        compose.onNodeWithTag("code").performTextReplacement(code)
        compose.onNodeWithText("Confirm").performClick()
        waitUntil { "p1" in server.confirmedProcesses() }
    }
}
