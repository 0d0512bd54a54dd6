/*
 * Runs PaymentRepository against a PaymentServer stub and checks that the stub's refusals come
 * back through the repository. An unpaid order surfaces as an exception from processPayment, while
 * a session used with an order other than its own surfaces as a Failure value from listOfCards.
 * Each test seeds the stub with orders and a card before creating a session, and the stub is
 * closed after every test.
 */
package app.spay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.stubs.pay.PaymentServer
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.response.ContentResponse

@RunWith(RobolectricTestRunner::class)
class PaymentRepositoryTest {
    private val server = PaymentServer()
    /**
     * Property initializers run in the order they are declared, so the server already exists when
     * its url is read here.
     */
    private val repository = PaymentRepository(server.url)

    @After
    fun stop() = server.close()

    @Test
    fun anUnpaidOrderIsNotConfirmed() = runBlocking {
        server.addOrder("order-1", "shop", 100)
        server.addCard("token", "card", "Mir", "1111", 1_000)
        repository.createSession(MerchantData("token", "shop", "order-1"))
        // runCatching turns a thrown error into a value; if processPayment returned normally,
        // exceptionOrNull would give null and the message check would fail.
        val error = runCatching { repository.processPayment(PaymentParams("token", "order-1"), Dispatchers.IO) }.exceptionOrNull()
        assertEquals("The order is not paid", error?.message)
    }

    @Test
    fun aSessionOfAnotherOrderListsNoCards() = runBlocking {
        server.addOrder("order-1", "shop", 100)
        server.addOrder("order-2", "shop", 200)
        server.addCard("token", "card", "Mir", "1111", 1_000)
        // The cast fails the test at once if session creation was refused, before the cards are
        // listed.
        val session = repository.createSession(MerchantData("token", "shop", "order-1")) as ContentResponse.Success
        val cards = repository.listOfCards(MerchantData("token", "shop", "order-2"), session.data.sessionId)
        assertTrue(cards is ContentResponse.Failure && cards.code == 404 && cards.message == "Session expired")
    }
}
