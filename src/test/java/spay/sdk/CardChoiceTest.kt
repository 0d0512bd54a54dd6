/*
 * Checks that a card chosen again on the payment screen is the one charged, and that the backend
 * refusing that card shows an error. Each test first runs changeToTheSecondCard, which leaves the
 * payment screen showing the Visa card. The server from start holds one 150_000 order and two
 * cards, and it is closed after every test.
 */
package spay.sdk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

/** The payment screen's card is changed for another, which pays. */
@RunWith(RobolectricTestRunner::class)
class CardChoiceTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        // Makes the shadow media player report a 100 ms clip with no preparation delay, so any
        // sound played during the run can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-mir", "Mir", "1111", 200_000)
        server.addCard("token", "card-visa", "Visa", "4242", 500_000)
    }

    @After
    fun stop() = server.close()

    // The sheet's cards, the first one tapped, then changed on the payment screen for the second
    private fun changeToTheSecondCard(): Pair<ActivityScenario<RedirectActivity>, PaymentFragment> {
        val scenario = launchSheet(server)
        // Adapter position 2 holds the first card (Mir) and position 3 the second (Visa), as the
        // label assertions confirm. Tapping the selected card's label reopens the card list for
        // the second tap.
        scenario.tapCard(2)
        val first = scenario.screen<PaymentFragment>().requireView()
        assertEquals("Mir •• 1111", first.requireViewById<TextView>(R.id.selected_card).text.toString())
        first.requireViewById<View>(R.id.selected_card).performClick()
        scenario.tapCard(3)
        val payment = scenario.screen<PaymentFragment>()
        assertEquals("Visa •• 4242", payment.requireView().requireViewById<TextView>(R.id.selected_card).text.toString())
        return scenario to payment
    }

    private fun ActivityScenario<RedirectActivity>.tapCard(position: Int) {
        val list = screen<CardsFragment>().requireView().requireViewById<RecyclerView>(R.id.linked_card_list)
        // The !! fails if no row is bound at that position, for example when the list is empty.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theChosenCardPays() {
        val (scenario, payment) = changeToTheSecondCard()
        payment.requireView().requireViewById<View>(R.id.action_button).performClick()
        scenario.screen<SuccessFragment>()
        assertEquals("PAID", server.orderStatus("order-1"))
        // Worked numbers: the Visa card's 500_000 minus the 150_000 order leaves 350_000, and the
        // Mir card keeps its 200_000.
        assertEquals(350_000L, server.balance("card-visa"))
        assertEquals(200_000L, server.balance("card-mir"))
    }

    @Test
    fun aChosenCardTheBackendNoLongerHasIsRefused() {
        val (_, payment) = changeToTheSecondCard()
        // The card is removed after it was chosen but before paying, so the backend refuses it
        // only at payment time.
        server.removeCard("token", "card-visa")
        payment.requireView().requireViewById<View>(R.id.action_button).performClick()
        val error = payment.requireView().requireViewById<TextView>(R.id.payment_error)
        // Polls for up to 30 seconds and idles the main looper every 20 ms so posted UI updates
        // run. After the deadline the loop stops and the assertions below fail instead.
        val deadline = System.currentTimeMillis() + 30_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Card not found", error.text.toString())
        // The order stays CREATED because no charge went through.
        assertEquals("CREATED", server.orderStatus("order-1"))
    }
}
