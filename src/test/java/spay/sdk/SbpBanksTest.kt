/*
 * Checks paying by SBP. Tapping a bank opens that bank's app with the order's SBP link. A bank
 * with no app installed shows an error and starts nothing. tapBank goes from the cards screen to
 * the bank list, checks the two banks in their order and taps one. The first test registers a
 * River Bank activity for the bank's scheme before launch so the intent can resolve.
 */
package spay.sdk

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.spay.AddBankFragment
import app.spay.CardsFragment
import app.spay.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class SbpBanksTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-1", "Visa", "4242", 500_000)
    }

    @After
    fun stop() = server.close()

    /** Goes from the cards to the SBP banks and taps the bank named [name], past the taps' debounce. */
    private fun tapBank(scenario: ActivityScenario<RedirectActivity>, name: String): View {
        scenario.screen<CardsFragment>().requireView().requireViewById<View>(R.id.pay_by_sbp).performClick()
        val screen = scenario.screen<AddBankFragment>().requireView()
        val banks = screen.requireViewById<ViewGroup>(R.id.sbp_banks)
        waitFor { banks.childCount > 0 }
        assertEquals(listOf("North Bank", "River Bank"), texts(banks))
        // Moves the main looper's clock one second forward so the tap is not dropped as too soon
        // after the list appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        banks.children.first { (it as TextView).text == name }.performClick()
        // Runs the work the tap posted before the caller looks at started activities or errors.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aTapOnABankOpensItsAppWithTheOrdersSbpLink() {
        val app = ComponentName("ru.riverbank.app", "ru.riverbank.app.SbpActivity")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).apply {
            // The shadow package manager must know the activity and its VIEW filter for this
            // scheme before launch, or no app would match the bank link.
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("bank100000000002")
            })
        }
        val scenario = launchSheet(server)
        tapBank(scenario, "River Bank")
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("ru.riverbank.app", started.`package`)
            // The expected link is the server's https link with its scheme swapped for the bank's.
            // The !! fails if the server has no link for the order.
            assertEquals(server.sbpLink("order-1")!!.replace("https://", "bank100000000002://"), started.dataString)
        }
    }

    @Test
    fun aBankWithNoAppOnTheDeviceSaysSo() {
        val scenario = launchSheet(server)
        val error = tapBank(scenario, "North Bank").requireViewById<TextView>(R.id.sbp_error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("The North Bank app isn't installed on this device", error.text.toString())
        // No activity was started for the bank whose app is missing.
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }
}
