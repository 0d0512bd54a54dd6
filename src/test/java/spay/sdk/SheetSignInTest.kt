/*
 * Covers how the sheet signs a user in when it is started without a token. The activity starts the
 * bank app for a result, and the test answers that start with an auth code issued by the
 * PaymentServer. A code for the sheet's shop leads to the cards screen; a refused code, or no bank
 * app at all, leads to the phone-number screen. With BIOMETRIC_AUTH_KEY set in the app's
 * dataStore, a biometric prompt comes first, and three failed attempts are logged and also lead to
 * the phone number. The dataStore is cleared after each test.
 */
package spay.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import app.spay.BIOMETRIC_AUTH_KEY
import app.spay.CardsFragment
import app.spay.ConfirmationDialogFragment
import app.spay.PhoneNumberFragment
import app.spay.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLog
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class SheetSignInTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        server.addOrder("order-1", "shop", 150_000)
        // The card belongs to "token", the user the tests' auth codes are issued for.
        server.addCard("token", "card-rich", "Visa", "4242", 500_000)
    }

    @After
    fun stop() {
        server.close()
        // The dataStore outlives the test, so clearing it keeps biometricsOn from reaching the
        // next test.
        runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() } }
    }

    /** The user turned biometrics on: the sign-in waits for the device's prompt. */
    private fun biometricsOn() {
        // runBlocking returns only once the edit is stored, so the sheet launched afterwards reads
        // biometrics as on.
        runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it[BIOMETRIC_AUTH_KEY] = true } }
    }

    /** Launches the sheet without a token; the bank app it opens answers with [code]. */
    private fun launchSignedInByBankApp(code: String): ActivityScenario<RedirectActivity> {
        // No AUTHORIZATION extra is put, so the sheet has no user and has to sign one in.
        val intent = Intent(ApplicationProvider.getApplicationContext(), RedirectActivity::class.java)
            .putExtra(RedirectActivity.API_HOST, server.url)
            .putExtra(RedirectActivity.MERCHANT_LOGIN, "shop")
            .putExtra(RedirectActivity.ORDER_ID, "order-1")
        val scenario = ActivityScenario.launchActivityForResult<RedirectActivity>(intent)
        scenario.onActivity { activity ->
            val bankApp = shadowOf(activity).nextStartedActivityForResult
            assertEquals(RedirectActivity.BANK_APP_AUTH, bankApp.intent.dataString)
            // The bank app's answer is RESULT_OK with the code under AUTH_CODE, delivered to the
            // same request.
            shadowOf(activity).receiveResult(bankApp.intent, Activity.RESULT_OK, Intent().putExtra(RedirectActivity.AUTH_CODE, code))
        }
        return scenario
    }

    @Test
    fun theBankAppsCodeSignsTheUserIntoTheSheet() {
        val scenario = launchSignedInByBankApp(server.issueAuthCode("token", "shop"))
        var shown = emptyList<String>()
        waitFor {
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().firstOrNull()
                // Texts stay empty until the sheet's current screen is a CardsFragment with a
                // view, so polling goes on until then.
                shown = (sheet?.childFragmentManager?.fragments?.firstOrNull() as? CardsFragment)?.view?.let(::texts).orEmpty()
            }
            "Visa •• 4242" in shown
        }
        // The order's 150_000 is shown as "1500.00 RUB"; on failure the message lists every text
        // shown.
        assertTrue(shown.toString(), "1500.00 RUB" in shown)
    }

    @Test
    fun aCodeTheBackendRefusesLeadsToThePhoneNumber() {
        // The code is issued for "another-shop" while the sheet is for "shop", which the test
        // expects the backend to refuse.
        val scenario = launchSignedInByBankApp(server.issueAuthCode("token", "another-shop"))
        var shown = false
        waitFor {
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().firstOrNull()
                shown = sheet?.childFragmentManager?.fragments?.firstOrNull() is PhoneNumberFragment
            }
            shown
        }
    }

    @Test
    fun withoutTheBankAppTheSheetAsksForThePhoneNumber() {
        // With checkActivities(true), starting an activity that nothing resolves throws
        // ActivityNotFoundException, as when the bank app isn't installed.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        launchSheet(server, authorization = null).screen<PhoneNumberFragment>()
    }

    @Test
    fun biometricsConfirmTheUserBeforeTheSheetOpens() {
        biometricsOn()
        val scenario = launchSignedInByBankApp(server.issueAuthCode("token", "shop"))
        // The prompt shows only after the bank app's code has been handled, so the test waits for
        // it.
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue("Visa •• 4242" in texts(scenario.screen<CardsFragment>().requireView()))
    }

    @Test
    fun threeFailedBiometricAttemptsAreTrackedAndLeadToThePhoneNumber() {
        biometricsOn()
        val scenario = launchSignedInByBankApp(server.issueAuthCode("token", "shop"))
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Idling after each failure lets the sheet handle that attempt before the next one.
        repeat(3) {
            ShadowBiometricPrompt.failCurrentSessionOnce()
            shadowOf(Looper.getMainLooper()).idle()
        }
        scenario.screen<PhoneNumberFragment>()
        // The extra idle lets work still queued on the main looper run before the log is counted.
        shadowOf(Looper.getMainLooper()).idle()
        // One LC_FAIL_BIO_AUTH entry under tag SPaySdk is expected per failed attempt, three in
        // all.
        assertEquals(3, ShadowLog.getLogsForTag("SPaySdk").count { "LC_FAIL_BIO_AUTH" in it.msg })
    }
}
