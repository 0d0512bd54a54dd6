/*
 * Drives the payment sheet's bonus flow, built from View-based fragments, against a PaymentServer
 * stub. Before each test the stub holds order-1 at 150_000, a Visa card ending 4242 with 500_000,
 * and 50_000 bonuses for the token. The amounts are in minor units: 150_000 shows as 1500.00 RUB
 * and 50_000 as 500.00 RUB. Each test opens the card's payment screen, turns bonuses on, pays, and
 * checks both the screen and the stub's balances.
 */
package spay.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.spay.BonusOverallFragment
import app.spay.CardsFragment
import app.spay.ConfirmationDialogFragment
import app.spay.PaymentFragment
import app.spay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class BonusesTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        // Supplies media info for any data source, which Robolectric's MediaPlayer shadow needs
        // before a source can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card", "Visa", "4242", 500_000)
        server.setBonuses("token", 50_000)
    }

    @After
    fun stop() = server.close()

    /** Opens the card's payment screen and turns the bonus switch on. */
    private fun ActivityScenario<RedirectActivity>.spendBonuses(offered: String = "500.00 RUB"): PaymentFragment {
        val list = screen<CardsFragment>().requireView().requireViewById<RecyclerView>(R.id.linked_card_list)
        // The card at adapter position 2 is clicked, which opens PaymentFragment.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val payment = screen<PaymentFragment>()
        val switch = payment.requireView().requireViewById<Switch>(R.id.bonus_switch)
        waitFor { switch.visibility == View.VISIBLE }
        // The offer is capped by the order total. With 50_000 bonuses it reads 500.00 RUB, and
        // with 200_000 it reads 1500.00 RUB, the whole order.
        assertEquals("Spend $offered bonuses", switch.text.toString())
        switch.performClick()
        return payment
    }

    @Test
    fun bonusesPayPartOfTheOrderAndTheSummaryFollows() {
        val scenario = launchSheet(server)
        scenario.spendBonuses().requireView().requireViewById<View>(R.id.action_button).performClick()
        val summary = scenario.screen<BonusOverallFragment>().requireView()
        assertEquals(listOf("Bonuses spent", "500.00 RUB", "The card paid the rest", "Visa •• 4242", "Continue"), texts(summary))
        assertEquals("PAID", server.orderStatus("order-1"))
        // Bonuses cover 50_000 of the 150_000 order, so the card pays 100_000 and drops from
        // 500_000 to 400_000, while the bonuses fall to 0.
        assertEquals(400_000L, server.balance("card"))
        assertEquals(0L, server.bonuses("token"))

        summary.requireViewById<View>(R.id.bonus_overall_continue).performClick()
        // Continue finishes the sheet only once the main looper runs, after which the result is
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test
    fun bonusesThatPayTheWholeOrderLeaveTheCardNothing() {
        server.setBonuses("token", 200_000)
        val scenario = launchSheet(server)
        scenario.spendBonuses("1500.00 RUB").requireView().requireViewById<View>(R.id.action_button).performClick()
        val summary = scenario.screen<BonusOverallFragment>().requireView()
        assertEquals(listOf("Bonuses spent", "1500.00 RUB", "The card paid nothing", "Visa •• 4242", "Continue"), texts(summary))
        // Bonuses cover the whole 150_000, so the card keeps its 500_000.
        assertEquals(500_000L, server.balance("card"))
    }

    @Test
    fun moreBonusesThanTheBalanceAreRefused() {
        val scenario = launchSheet(server)
        val payment = scenario.spendBonuses()
        // The bonus balance drops to 10_000 after 500.00 RUB was offered, so paying asks for more
        // than is left. The order stays CREATED and the card is untouched.
        server.setBonuses("token", 10_000)
        payment.requireView().requireViewById<View>(R.id.action_button).performClick()
        val error = payment.requireView().requireViewById<TextView>(R.id.payment_error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Not enough bonuses", error.text.toString())
        assertEquals("CREATED", server.orderStatus("order-1"))
        assertEquals(500_000L, server.balance("card"))
    }
}
