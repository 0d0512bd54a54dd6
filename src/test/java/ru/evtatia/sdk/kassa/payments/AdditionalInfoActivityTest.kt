/*
 * Runs AdditionalInfoActivity under Robolectric with Compose test rules against a KassaServer stub
 * holding one user, anna, with 500.00. Each test launches the screen with payment, test and
 * additional-info extras, drives it through visible text and test tags, then checks what the
 * server recorded: balances, sent codes and bank takings. Waits idle the main looper on every
 * poll, so work posted there runs while the condition is checked. The looper-draining rule wraps
 * the Compose rule, so tasks posted during Compose teardown still run.
 */
package ru.evtatia.sdk.kassa.payments

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import java.util.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.GooglePayParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoActivity
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoEntry
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoFlag
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoParams
import ru.evtatia.stubs.kassa.KassaServer

@RunWith(RobolectricTestRunner::class)
class AdditionalInfoActivityTest {

    /**
     * Order 0 makes this the outer rule. Its after() runs once the Compose rule has torn down, and
     * drains whatever that teardown posted to the main looper.
     */
    @get:Rule(order = 0)
    val drainMainLooper = object : ExternalResource() {
        override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit creates a new instance for every test, so each test gets a fresh server, and stop
     * closes it.
     */
    private val server = KassaServer().apply { addUser("anna", "secret1", BigDecimal("500.00")) }

    @After
    fun stop() = server.close()

    /** Starts the screen as a host in another process would: the intent goes through a parcel. */
    private fun launch(
        amount: String = "120.50",
        info: AdditionalInfoParams = AdditionalInfoParams("Your order", listOf(AdditionalInfoEntry("Shop", "Coffee House")), listOf(AdditionalInfoFlag("Receipt by email", true)))
    ): ActivityScenario<AdditionalInfoActivity> {
        // The amount string sets what is charged. Tests pass 16000.00 to reach the
        // code-confirmation path and 0.00 to get a refusal.
        val payment = PaymentParameters(Amount(BigDecimal(amount), Currency.getInstance("RUB")), "Coffee", "Two cups", "key",
            "shop-1", SavePaymentMethod.OFF, setOf(PaymentMethodType.YOO_MONEY, PaymentMethodType.SBP), "", "", "",
            GooglePayParameters(emptySet()), "", "anna")
        // All four hosts point at the stub, so every request the screen makes reaches KassaServer.
        val hosts = HostParameters(server.url, server.url, server.url, server.url)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AdditionalInfoActivity::class.java)
            .putExtra("PAYMENT_PARAMETERS", payment).putExtra("TEST_PARAMETERS", TestParameters(false, false, null, hosts, "1"))
            .putExtra("ADDITIONAL_INFO_PARAMS", info)
        // Writing the intent into a parcel and reading it back sends each extra through its
        // Parcelable code. The parcel is recycled only after createFromParcel has made the copy.
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ActivityScenario.launch(Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() })
    }

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The activity is captured once, and then isFinishing is polled until the screen finishes
     * itself.
     */
    private fun waitUntilClosed(scenario: ActivityScenario<AdditionalInfoActivity>) {
        lateinit var activity: AdditionalInfoActivity
        scenario.onActivity { activity = it }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); activity.isFinishing }
    }

    private fun signIn(password: String) {
        compose.onNodeWithTag("password").performTextInput(password)
        compose.onNodeWithText("Sign in and pay").performClick()
    }

    /**
     * Chooses SBP, waits for the bank list, picks the bank, then waits for the prompt that the
     * payment awaits confirmation there.
     */
    private fun payAt(bank: String) {
        compose.onNodeWithText("Pay through SBP").performClick()
        waitForText(bank)
        compose.onNodeWithText(bank).performClick()
        waitForText("Confirm the payment in $bank")
    }

    @Test
    fun showsTheHostsAdditionalInfoAndCloses() {
        val scenario = launch()
        waitForText("Your order")
        compose.onNodeWithText("Shop: Coffee House").assertExists()
        compose.onNodeWithText("Receipt by email").assertExists()
        compose.onNodeWithText("Close").performClick()
        waitUntilClosed(scenario)
    }

    @Test
    fun aCheckoutPaidByPasswordClosesSoItIsPaidOnce() {
        val scenario = launch()
        signIn("secret1")
        waitUntilClosed(scenario)
        // The default amount is taken once: 500.00 − 120.50 = 379.50.
        assertEquals(BigDecimal("379.50"), server.balance("anna"))
    }

    @Test
    fun everyControlIsReachableOnTheSmallScreen() {
        val entries = listOf(AdditionalInfoEntry("Shop", "Coffee House"), AdditionalInfoEntry("Order", "42"), AdditionalInfoEntry("Delivery", "Today"))
        val scenario = launch(info = AdditionalInfoParams("Your order", entries, listOf(AdditionalInfoFlag("Receipt by email", true), AdditionalInfoFlag("Save the card", false))))
        waitForText("Your order")
        // performScrollTo brings each control into view before the click. The longer lists of
        // entries and flags push these controls further down.
        compose.onNodeWithText("Pay through SBP").performScrollTo().performClick()
        waitForText("River Bank")
        compose.onNodeWithText("Close").performScrollTo().performClick()
        waitUntilClosed(scenario)
    }

    @Test
    fun wrongPasswordIsRefused() {
        launch()
        signIn("guess")
        waitForText("Wrong password, 2 attempts left. Try again")
        // A refused sign-in leaves the balance at its starting 500.00.
        assertEquals(BigDecimal("500.00"), server.balance("anna"))
    }

    @Test
    fun aPaymentAboveTheLimitIsPaidByTheSentCode() {
        // The final check, 20000.00 − 16000.00 = 4000.00, shows that this call replaces anna's
        // earlier 500.00 balance.
        server.addUser("anna", "secret1", BigDecimal("20000.00"))
        val scenario = launch("16000.00")
        signIn("secret1")
        waitForText("Enter the 4-digit code we sent you")
        val code = server.sentCodes.single().second
        // Typing 1111 only when the sent code is 0000, and 0000 otherwise, always produces a wrong
        // code first.
        compose.onNodeWithTag("code").performTextInput(if (code == "0000") "1111" else "0000")
        compose.onNodeWithText("Confirm the code").performClick()
        waitForText("Wrong code, 2 attempts left")
        // performTextReplacement overwrites the wrong code instead of appending to it.
        compose.onNodeWithTag("code").performTextReplacement(code)
        compose.onNodeWithText("Confirm the code").performClick()
        waitUntilClosed(scenario)
        assertEquals(BigDecimal("4000.00"), server.balance("anna"))
    }

    @Test
    fun aRefusedSbpPaymentShowsTheBackendsMessage() {
        // With an amount of 0.00, the payment is refused after the bank is chosen, and the screen
        // shows the message it gets back.
        launch("0.00")
        compose.onNodeWithText("Pay through SBP").performClick()
        waitForText("River Bank")
        compose.onNodeWithText("River Bank").performClick()
        waitForText("Wrong amount")
    }

    @Test
    fun confirmsThroughAnSbpBank() {
        val scenario = launch()
        payAt("River Bank")
        assertEquals(1, server.bankAnswers("River Bank", confirm = true))
        waitUntilClosed(scenario)
        // The bank that confirmed took exactly the default 120.50.
        assertEquals(BigDecimal("120.50"), server.bankTakings["River Bank"])
    }

    @Test
    fun theBankCancelsTheSbpPayment() {
        launch()
        payAt("North Bank")
        server.bankAnswers("North Bank", confirm = false)
        waitForText("North Bank cancelled the payment")
        // After the bank cancels, it has no takings entry at all, not even a zero.
        assertEquals(null, server.bankTakings["North Bank"])
    }
}
