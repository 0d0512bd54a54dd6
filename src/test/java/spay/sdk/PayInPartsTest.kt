/*
 * Checks paying an order in parts. It covers the plan shown on the cards screen, paying its first
 * part, the agreement page and how it closes, and an order the backend won't split. The order of
 * 100_001 (1000.01 RUB) is chosen so that it doesn't divide evenly into four parts, and each test
 * launches the sheet for it.
 */
package spay.sdk

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.recyclerview.widget.RecyclerView
import app.spay.BnplGraphSection
import app.spay.CardLogoViewHolderFactory
import app.spay.CardsFragment
import app.spay.ConfirmationDialogFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import java.net.URL
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class PayInPartsTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 100_001)
        server.addCard("token", "card-rich", "Visa", "4242", 500_000)
    }

    @After
    fun stop() = server.close()

    @Test
    fun showsThePlanAndPaysTheFirstPart() {
        val scenario = launchSheet(server, "order-1")
        val cards = scenario.screen<CardsFragment>().requireView()
        val plan = cards.requireViewById<View>(R.id.cards_main_bnpl)
        waitFor { plan.visibility == View.VISIBLE }
        val graphList = cards.requireViewById<RecyclerView>(R.id.bnpl_graph)
        // There are four graph sections, one per part, and only the first is marked true.
        assertEquals(listOf(true, false, false, false).map(::BnplGraphSection), (graphList.adapter as CardLogoViewHolderFactory).currentList)
        // A RecyclerView creates its child views only once it is measured and laid out. The screen
        // is therefore laid out 1080 px wide before its children are counted.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        cards.layout(0, 0, 1080, cards.measuredHeight)
        assertEquals(4, graphList.childCount)
        val today = LocalDate.now()
        // Worked numbers: 100_001 / 4 is 25_000 with 1 left over, and the extra 1 goes to the
        // first part. That gives 250.01 today, then 250.00 every two weeks for three more parts,
        // 1000.01 in all.
        assertEquals(
            "$today: 250.01 RUB\n${today.plusWeeks(2)}: 250.00 RUB\n${today.plusWeeks(4)}: 250.00 RUB\n${today.plusWeeks(6)}: 250.00 RUB",
            cards.requireViewById<TextView>(R.id.bnpl_plan).text.toString(),
        )
        assertEquals("Total: 1000.01 RUB", cards.requireViewById<TextView>(R.id.spay_slob_actv_total).text.toString())

        // Tapping the plan opens the payment screen for the first part only.
        plan.performClick()
        val payment = scenario.screen<PaymentFragment>().requireView()
        waitFor { "250.01 RUB" in texts(payment) }
        payment.requireViewById<View>(R.id.action_button).performClick()
        val success = scenario.screen<SuccessFragment>().requireView()
        waitFor { "Paid 250.01 RUB" in texts(success) }
        assertEquals("PAID", server.orderStatus("order-1"))
        // Only the first part, 25_001, leaves the card, so 474_999 remains and the three 25_000
        // parts stay due.
        assertEquals(500_000L - 25_001, server.balance("card-rich"))
        assertEquals(listOf(25_000L, 25_000L, 25_000L), server.partsDue("order-1"))
    }

    @Test
    fun theAgreementOpensAsAPageThatBackCloses() {
        val scenario = launchSheet(server, "order-1")
        val info = scenario.screen<CardsFragment>().requireView().requireViewById<TextView>(R.id.bnpl_to_rbs_info)
        waitFor { "terms of paying in parts" in info.text }
        // Finds the clickable span over the link text and calls its onClick directly, as a tap on
        // that text would.
        val link = info.text.indexOf("terms of paying in parts")
        (info.text as Spanned).getSpans(link, link + 1, ClickableSpan::class.java).single().onClick(info)
        val (webView, url) = scenario.openedPage()
        assertEquals(View.VISIBLE, webView.visibility)
        // Fetches the opened page over HTTP and checks that it names the order, the shop, the
        // total and the four parts.
        assertTrue(URL(url).readText().contains("Order order-1 of shop: 1000.01 RUB in 4 parts"))
        scenario.onActivity { activity ->
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().single().dialog!!.isShowing)
        }
        assertEquals(View.GONE, webView.visibility)
    }

    @Test
    fun anOrderTheBackendWontSplitOffersNoPlan() {
        server.refuseBnpl("order-1")
        val cards = launchSheet(server, "order-1").screen<CardsFragment>().requireView()
        waitFor { "Visa •• 4242" in texts(cards) }
        // With the split refused, neither the plan nor its agreement text is on screen.
        assertFalse(cards.requireViewById<View>(R.id.cards_main_bnpl).isShown)
        assertFalse(cards.requireViewById<View>(R.id.bnpl_to_rbs_info).isShown)
    }
}
