/*
 * Checks paying with a card linked to the shop, in three cases. An SMS code confirms the payment.
 * A card that needs its bank's check finishes on the bank's page. Three wrong codes cancel the
 * payment. payWithLinkedCard drives the sheet from the cards screen to the code screen, and each
 * test reads the code from server.sentCodes, whose pairs hold the phone and the code.
 */
package spay.sdk

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.LoaderFragment
import app.spay.OtpCodeFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class LinkedCardTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-mir", "Mir", "3141", 500_000) // selected: the first card
        server.addCard("token", "card-linked", "Visa", "4242", 500_000)
        server.addPhone("+79990001122", "token")
        // Only card-linked is linked to the shop. Paying through link_card_button must therefore
        // move the payment screen from the default Mir card to the Visa card, which the wait on
        // the payment screen checks.
        server.linkCard("token", "shop", "card-linked")
    }

    @After
    fun stop() = server.close()

    /** Pays with the linked card from the cards screen; returns the code screen its SMS code is asked on. */
    private fun payWithLinkedCard(): Pair<ActivityScenario<RedirectActivity>, View> {
        val scenario = launchSheet(server)
        val cards = scenario.screen<CardsFragment>().requireView()
        waitFor { "Visa •• 4242" in texts(cards) }
        cards.requireViewById<View>(R.id.link_card_button).performClick()
        val payment = scenario.screen<PaymentFragment>().requireView()
        waitFor { "Visa •• 4242" in texts(payment) }
        payment.requireViewById<View>(R.id.action_button).performClick()
        return scenario to scenario.screen<OtpCodeFragment>().requireView()
    }

    /**
     * Types the code and confirms it; the code screen alone decides whether it is accepted.
     */
    private fun View.enter(code: String) {
        requireViewById<EditText>(R.id.otp_code_input).setText(code)
        requireViewById<View>(R.id.otp_code_confirm).performClick()
    }

    @Test
    fun theLinkedCardPaysOnceItsCodeIsConfirmed() {
        val (scenario, otp) = payWithLinkedCard()
        // single() fails unless exactly one code was sent, and that code must go to the phone
        // added in start.
        assertEquals("+79990001122", server.sentCodes.single().first)
        otp.enter(server.sentCodes.single().second)
        val success = scenario.screen<SuccessFragment>().requireView()
        waitFor { "Visa •• 4242" in texts(success) }
        assertEquals("PAID", server.orderStatus("order-1"))
        // 500_000 minus the 150_000 order leaves 350_000 on the linked card.
        assertEquals(350_000L, server.balance("card-linked"))
    }

    @Test
    fun aCardWhoseBankChecksPaymentsPaysOnItsBanksPage() {
        // Marks the card as needing its bank's check, so a confirmed SMS code opens a bank page
        // instead of paying at once.
        server.requireTds("card-linked")
        val (scenario, otp) = payWithLinkedCard()
        otp.enter(server.sentCodes.single().second)
        val (webView, formUrl) = scenario.openedPage()
        // Nothing is charged while the bank page is open.
        assertEquals("CREATED", server.orderStatus("order-1"))
        // Posts the bank's code straight to the form with redirects off, so the Location header of
        // the answer can be read rather than followed.
        val post = (URL(formUrl).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false; doOutput = true }
        post.outputStream.use { it.write("code=${server.tdsCodes.single().second}".toByteArray()) }
        // Hands that redirect target to the page's WebViewClient the way the web view would, and
        // this is what lets the sheet finish the payment.
        webView.webViewClient.shouldOverrideUrlLoading(webView, pageRequest(post.getHeaderField("Location"), redirect = true))
        scenario.screen<SuccessFragment>()
        assertEquals(350_000L, server.balance("card-linked"))
    }

    @Test
    fun wrongCodesRefuseThePayment() {
        val (scenario, otp) = payWithLinkedCard()
        // Picks a six-digit code that differs from the one sent, whatever the sent code is.
        val wrong = if (server.sentCodes.single().second == "000000") "111111" else "000000"
        otp.enter(wrong)
        // The first wrong code leaves two attempts. The third moves the sheet to the loader screen
        // with the cancellation message.
        waitFor { "Wrong code, attempts left: 2" in texts(otp) }
        otp.enter(wrong)
        otp.enter(wrong)
        waitFor { "No attempts left, the payment is cancelled" in texts(scenario.screen<LoaderFragment>().requireView()) }
        assertEquals("CREATED", server.orderStatus("order-1"))
        // The order and the balance are unchanged after the cancellation.
        assertEquals(500_000L, server.balance("card-linked"))
    }
}
