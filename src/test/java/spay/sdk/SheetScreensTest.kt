/*
 * Checks that pressing back on the payment sheet before paying asks whether to leave: the dialog's
 * negative button keeps the sheet on the cards screen, and its positive button finishes the
 * activity with RESULT_CANCELED. Each test gets a new PaymentServer holding one order and one
 * card, and closes it afterwards. sheet finds the ConfirmationDialogFragment among the activity's
 * fragments, and pressBack presses back on that sheet's dialog and polls its child fragments for
 * the one tagged "ConfirmDialog".
 */
package spay.sdk

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.ConfirmDialogBinding
import app.spay.ConfirmationDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class SheetScreensTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        // "order-1" of "shop" are launchSheet's defaults, so launchSheet(server) opens this order.
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-1", "Visa", "4242", 500_000)
    }

    @After
    fun stop() = server.close()

    private fun sheet(scenario: ActivityScenario<RedirectActivity>): ConfirmationDialogFragment {
        var sheet: ConfirmationDialogFragment? = null
        // first() throws while no sheet is shown, so callers first wait for a screen with
        // screen().
        scenario.onActivity { sheet = it.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().first() }
        return sheet!!
    }

    /** Presses back on the sheet and waits for the leave dialog. */
    @Suppress("DEPRECATION")
    private fun pressBack(scenario: ActivityScenario<RedirectActivity>): ConfirmDialogBinding {
        val sheet = sheet(scenario)
        sheet.requireDialog().onBackPressed()
        var dialog: ConfirmDialogBinding? = null
        // The dialog's view stays null until the child fragment transaction runs; waitFor idles
        // the main looper until it does.
        waitFor { dialog = sheet.childFragmentManager.findFragmentByTag("ConfirmDialog") as? ConfirmDialogBinding; dialog?.view != null }
        return dialog!!
    }

    @Test
    fun closingTheSheetUnpaidAsksToLeaveStayKeepsItLeaveCancels() {
        val scenario = launchSheet(server)
        scenario.screen<CardsFragment>()
        pressBack(scenario).binding.negativeButton.performClick()
        // Waiting for the dialog to be removed makes the next screen() check see the sheet after
        // it was dismissed.
        waitFor { sheet(scenario).childFragmentManager.findFragmentByTag("ConfirmDialog") == null }
        scenario.screen<CardsFragment>()
        scenario.onActivity { assertFalse(it.isFinishing) }

        pressBack(scenario).binding.positiveButton.performClick()
        var finishing = false
        // isFinishing is read inside onActivity and polled, because finishing happens only after
        // the looper runs the click's work.
        waitFor { scenario.onActivity { finishing = it.isFinishing }; finishing }
        // The scenario was launched for a result, so the code the activity set is readable once it
        // finishes.
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }
}
