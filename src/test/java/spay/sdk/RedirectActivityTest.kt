/*
 * Covers the sheet's main payment path and its failures. It pays with a chosen card and closes
 * with RESULT_OK. It also checks an empty card list, a card without enough money, a missing order,
 * and a user the backend rejects, which closes with RESULT_CANCELED. start sets up one 150_000
 * order, shown as 1500.00 RUB. It adds two cards: a poor one at adapter position 2 and a rich one
 * at position 3. payWithCard taps a card and then the payment button, and returns the payment
 * screen for the error checks.
 */
package spay.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.ConfirmationDialogFragment
import app.spay.LoaderFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class RedirectActivityTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        // The device plays the success sound; Robolectric's player needs to be told it can.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-poor", "Mir", "1111", 10_000)
        server.addCard("token", "card-rich", "Visa", "4242", 500_000)
    }

    @After
    fun stop() = server.close()

    private fun ActivityScenario<RedirectActivity>.payWithCard(position: Int): PaymentFragment {
        val cards = screen<CardsFragment>()
        val list = cards.requireView().requireViewById<RecyclerView>(R.id.linked_card_list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val payment = screen<PaymentFragment>()
        payment.requireView().requireViewById<View>(R.id.action_button).performClick()
        return payment
    }

    @Test
    fun paysTheOrderWithTheChosenCard() {
        val scenario = launchSheet(server, "order-1")
        val shown = texts(scenario.screen<CardsFragment>().requireView())
        // The shown texts are passed as the failure message, so a failing check prints what was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("1500.00 RUB", "Mir •• 1111", "Visa •• 4242")))

        scenario.payWithCard(3)
        val success = scenario.screen<SuccessFragment>()
        assertTrue(texts(success.requireView()).contains("Paid 1500.00 RUB"))
        assertEquals("PAID", server.orderStatus("order-1"))
        // 500_000 − 150_000 leaves 350_000 on the rich card.
        assertEquals(350_000L, server.balance("card-rich"))

        success.requireView().requireViewById<View>(R.id.close_button).performClick()
        // Idling lets the close run before the activity's result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test
    fun aUserWithNoCardsStillSeesTheOrder() {
        // Both cards are removed, so the sheet loads with an empty list.
        server.removeCard("token", "card-poor")
        server.removeCard("token", "card-rich")
        // What a device would crash on reaches the main thread's handler
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // The finally block puts the previous handler back even when an assertion fails.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val shown = texts(launchSheet(server, "order-1").screen<CardsFragment>().requireView())
            // Runs the work posted to the main looper, so a failure in drawing the empty list
            // would be caught here.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown.toString(), "1500.00 RUB" in shown)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aCardThatCannotCoverTheOrderIsDeclined() {
        val scenario = launchSheet(server, "order-1")
        // Position 2 is the Mir card, whose 10_000 is less than the 150_000 order.
        val payment = scenario.payWithCard(2)
        val error = payment.requireView().requireViewById<TextView>(R.id.payment_error)
        val deadline = System.currentTimeMillis() + 30_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Not enough money on the card", error.text.toString())
        assertEquals("CREATED", server.orderStatus("order-1"))
        // Nothing is charged and the order stays open.
        assertEquals(10_000L, server.balance("card-poor"))
    }

    @Test
    fun anOrderThatDoesNotExistShowsTheSheetsError() {
        val scenario = launchSheet(server, "order-2")
        val deadline = System.currentTimeMillis() + 30_000
        var shown = emptyList<String>()
        // Reads the loader screen's texts again and again for up to 30 seconds until the message
        // appears.
        while ("Order not found" !in shown && System.currentTimeMillis() < deadline) {
            shown = texts(scenario.screen<LoaderFragment>().requireView())
        }
        assertTrue(shown.toString(), "Order not found" in shown)
    }

    @Test
    fun aUserTheBackendDoesNotAcceptClosesTheSheet() {
        // The backend does not accept this authorization, so the sheet finishes itself.
        val scenario = launchSheet(server, authorization = "stranger")
        val deadline = System.currentTimeMillis() + 30_000
        var finishing = false
        // Polls every 20 ms and idles the main looper until the activity is finishing or 30
        // seconds pass.
        while (!finishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { finishing = it.isFinishing }
        }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }
}
