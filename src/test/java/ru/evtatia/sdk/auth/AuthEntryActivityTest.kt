package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.stubs.auth.SignInServer

@RunWith(RobolectricTestRunner::class)
class AuthEntryActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = SignInServer()

    private val phone = "+79991234567"

    @After
    fun stop() = server.close()

    private fun launch(): ActivityScenario<AuthEntryActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthEntryActivity::class.java)
            .putExtra("config", Config(server.url))
        return ActivityScenario.launchActivityForResult<AuthEntryActivity>(intent).also { waitFor("phone") }
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    private fun sendPhone(): String {
        compose.onNodeWithTag("phone").performTextInput("999 123-45-67")
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(10_000) { server.sentCodes.containsKey(phone) }
        waitFor("code")
        return server.sentCodes.getValue(phone)
    }

    private fun ActivityScenario<AuthEntryActivity>.finishesWith(resultCode: Int) {
        compose.waitUntil(10_000) {
            var finishing = false
            onActivity { finishing = it.isFinishing }
            finishing
        }
        assertEquals(resultCode, result.resultCode)
    }

    @Test
    fun signsInByPhoneAndCode() {
        val scenario = launch()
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
        val wrong = if (code == "000000") "111111" else "000000"
        compose.onNodeWithTag("code").performTextReplacement(wrong)
        waitFor("error")
        compose.onNodeWithText("Wrong code").assertExists()
        compose.onNodeWithTag("code").performTextReplacement(code)
        scenario.finishesWith(Activity.RESULT_OK)
    }

    @Test
    fun expiredCodeIsRefusedUntilANewOneIsSent() {
        server.codeLifetimeSeconds = 0
        server.resendDelaySeconds = 0
        val scenario = launch()
        compose.onNodeWithTag("code").performTextInput(sendPhone())
        waitFor("error")
        compose.onNodeWithText("The code has expired. Ask for a new one").assertExists()
        server.codeLifetimeSeconds = 300
        val expired = server.sentCodes.getValue(phone)
        compose.onNodeWithText("Send the code again").performClick()
        compose.waitUntil(10_000) { server.sentCodes.getValue(phone) != expired }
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
}
