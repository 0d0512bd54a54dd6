/*
 * Checks signing in by phone when the sheet has no authorization. The phone number and its SMS
 * code lead to the cards. An unknown phone is refused on the same screen. Wrong or short codes
 * show errors. launch answers the activity the sheet starts for a result with RESULT_CANCELED,
 * which leaves the phone screen up. enterCode then types the phone and a code derived from the
 * last one sent.
 */
package spay.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.ConfirmationDialogFragment
import app.spay.OtpCodeFragment
import app.spay.PhoneNumberFragment
import app.spay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class PhoneCodeTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-rich", "Visa", "4242", 500_000)
        server.addPhone("+79990001122", "token")
    }

    @After
    fun stop() = server.close()

    // No authorization and no bank app: the backend doesn't know the user
    private fun launch(): ActivityScenario<RedirectActivity> = launchSheet(server, authorization = null).also { scenario ->
        scenario.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
    }

    /** Enters the phone, then the code [code] makes of the one sent to it. */
    private fun ActivityScenario<RedirectActivity>.enterCode(code: (String) -> String): OtpCodeFragment {
        val phone = screen<PhoneNumberFragment>().requireView()
        phone.requireViewById<EditText>(R.id.phone_number_input).setText("+79990001122")
        phone.requireViewById<View>(R.id.phone_number_continue).performClick()
        val otp = screen<OtpCodeFragment>().requireView()
        // last() takes the newest code, so entering the phone again after a refused one uses the
        // code sent for it.
        otp.requireViewById<EditText>(R.id.otp_code_input).setText(code(server.sentCodes.last().second))
        otp.requireViewById<View>(R.id.otp_code_confirm).performClick()
        // screen() is inferred as OtpCodeFragment from the return type, so the caller gets the
        // code screen that is still shown.
        return screen()
    }

    @Test
    fun thePhoneAndItsCodeLeadToTheCards() {
        val scenario = launch()
        scenario.enterCode { it }
        val shown = texts(scenario.screen<CardsFragment>().requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("1500.00 RUB", "Visa •• 4242")))
    }

    @Test
    fun aPhoneNoWalletHasStaysWithItsMessageAndAnotherIsTaken() {
        val scenario = launch()
        val phone = scenario.screen<PhoneNumberFragment>()
        val input = phone.requireView().requireViewById<EditText>(R.id.phone_number_input)
        input.setText("+79995550000")
        phone.requireView().requireViewById<View>(R.id.phone_number_continue).performClick()
        // An unknown phone sets an error on the input instead of moving on.
        waitFor { input.error != null }
        assertEquals("No wallet has this phone number", input.error.toString())
        // The same fragment instance is still shown, so the screen was not replaced before the
        // retry.
        assertSame(phone, scenario.screen<PhoneNumberFragment>())
        scenario.enterCode { it }
        scenario.screen<CardsFragment>()
    }

    @Test
    fun aWrongCodeShowsItsError() {
        // The wrong code is any six digits other than the sent ones, and one wrong attempt leaves
        // two.
        assertEquals("Wrong code, attempts left: 2", launch().enterCode { if (it == "000000") "111111" else "000000" }.shownError())
    }

    @Test
    fun aShortCodeIsNotSent() {
        // Four digits are rejected with a message about the code's length.
        assertEquals("The code has 6 digits", launch().enterCode { it.take(4) }.shownError())
    }

    /** The error the code screen shows, once it shows one. */
    private fun OtpCodeFragment.shownError(): String {
        // Polls for up to 30 seconds and idles the main looper every 20 ms. After the deadline it
        // returns whatever text the view holds.
        val error = requireView().requireViewById<TextView>(R.id.otp_code_error)
        val deadline = System.currentTimeMillis() + 30_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return error.text.toString()
    }
}
