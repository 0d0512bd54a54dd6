/*
 * Drives a payment by a card whose payment goes through the bank's page, against the
 * PaymentServer. openTheBankPage picks the card on the cards screen, presses the action button on
 * the payment screen and waits for the activity's web view to load the bank's form. Each test then
 * either posts the code to the form and hands the resulting redirect to the web view's client, or
 * closes the server and hands the client a connection error. The first expects the success screen,
 * a PAID order and a charged card; the second expects the error text and an untouched order and
 * balance.
 */
package spay.sdk

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import ru.evtatia.stubs.pay.PaymentServer

// Robolectric's web view loads no pages: the tests fetch the bank's page and call the client as the web view would
@RunWith(RobolectricTestRunner::class)
class ThreeDsTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        // Gives each media source a 100 ms duration and no preparation delay, so a MediaPlayer the
        // sheet uses has media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card", "Visa", "4242", 500_000)
        // From here on, paying with "card" goes through the bank's form.
        server.requireTds("card")
    }

    @After
    fun stop() = server.close()

    /** Pays with the card: the activity's web view opens its bank's form, whose address is returned with it. */
    private fun ActivityScenario<RedirectActivity>.openTheBankPage(): Pair<WebView, String> {
        // screen() has measured and laid out the view, so the list has bound its holders and the
        // one at position 2 is found.
        val list = screen<CardsFragment>().requireView().requireViewById<RecyclerView>(R.id.linked_card_list)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // screen<PaymentFragment>() waits until the card's click has switched the sheet to the
        // payment screen.
        screen<PaymentFragment>().requireView().requireViewById<View>(R.id.action_button).performClick()
        // The web view must be visible while the bank's page is open; the tests later expect it
        // GONE.
        return openedPage().also { assertEquals(View.VISIBLE, it.first.visibility) }
    }

    @Test
    fun theBankPageChecksThePayment() {
        val scenario = launchSheet(server)
        val (webView, formUrl) = scenario.openTheBankPage()
        assertTrue(URL(formUrl).readText().contains("Pay 1500.00 RUB"))
        // Opening the bank's page alone doesn't pay: the order stays CREATED.
        assertEquals("CREATED", server.orderStatus("order-1"))

        // The holder enters the code the bank sent; the form posts it and the page goes on to the return address
        val post = (URL(formUrl).openConnection() as HttpURLConnection).apply {
            // Not following redirects keeps the 303 and its Location header for the test to hand
            // on.
            instanceFollowRedirects = false
            doOutput = true
        }
        // The code is the last one the server sent for a bank form; writing a body makes the
        // request a POST.
        post.outputStream.use { it.write("code=${server.tdsCodes.last().second}".toByteArray()) }
        assertEquals(303, post.responseCode)
        // true means the client handles the return address itself instead of letting the web view
        // load it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, pageRequest(post.getHeaderField("Location"), redirect = true)))

        scenario.screen<SuccessFragment>()
        assertEquals(View.GONE, webView.visibility)
        assertEquals("PAID", server.orderStatus("order-1"))
        // The card is charged the order: 500_000 − 150_000 = 350_000.
        assertEquals(350_000L, server.balance("card"))
    }

    @Test
    fun aBankPageThatFailsShowsItsError() {
        val scenario = launchSheet(server)
        val (webView, formUrl) = scenario.openTheBankPage()
        // After close, connections to the form's address are refused, as the assertion below
        // checks.
        server.close() // the bank can't be reached
        assertTrue(runCatching { URL(formUrl).readText() }.exceptionOrNull() is ConnectException)
        // The client gets the error the web view would report for the refused page.
        webView.webViewClient.onReceivedError(webView, pageRequest(formUrl), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })

        val error = scenario.screen<PaymentFragment>().requireView().requireViewById<TextView>(R.id.payment_error)
        // The error shows once the looper has run the client's work, so the test waits for it.
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("net::ERR_CONNECTION_REFUSED", error.text.toString())
        assertEquals(View.GONE, webView.visibility)
        // The failed page charged nothing: the order stays CREATED and the balance stays 500_000.
        assertEquals("CREATED", server.orderStatus("order-1"))
        assertEquals(500_000L, server.balance("card"))
    }
}
