/*
 * Checks the profile screen opened from the cards. It shows the user's name, phone and email from
 * the server, and a backend refusal shows its message there. openProfile polls until the given
 * text view is filled, which is why the error test waits on profile_error rather than on the name.
 */
package spay.sdk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.ProfileFragment
import app.spay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = PaymentServer()

    @Before
    fun start() {
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card", "Visa", "4242", 500_000)
        server.addPhone("+79990001122", "token")
        server.addProfile("token", "Anna Petrova", "anna@example.com")
    }

    @After
    fun stop() = server.close()

    /** Taps the cards screen's profile button and waits until the profile screen shows [id] filled; returns that screen's view. */
    private fun ActivityScenario<RedirectActivity>.openProfile(id: Int): View {
        screen<CardsFragment>().requireView().requireViewById<View>(R.id.profile_button).performClick()
        val profile = screen<ProfileFragment>().requireView()
        val view = profile.requireViewById<TextView>(id)
        val deadline = System.currentTimeMillis() + 30_000
        // Unlike the other polls in these tests, this one throws "Timed out" after 30 seconds
        // instead of going on with empty text.
        while (view.text.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return profile
    }

    @Test
    fun profileShowsTheUsersData() {
        val scenario = launchSheet(server)
        val profile = scenario.openProfile(R.id.profile_name)
        // The phone comes from addPhone, and the name and email from addProfile, all set in start.
        assertEquals(listOf("Anna Petrova", "+79990001122", "anna@example.com"),
            listOf(R.id.profile_name, R.id.profile_phone, R.id.profile_email).map { profile.requireViewById<TextView>(it).text.toString() })
        profile.requireViewById<View>(R.id.profile_back).performClick()
        // The back button returns to the cards screen.
        scenario.screen<CardsFragment>()
    }

    @Test
    fun aProfileTheBackendRefusesShowsItsMessage() {
        val scenario = launchSheet(server)
        scenario.screen<CardsFragment>()
        // The sessions end after the cards have loaded, so only the profile request meets the
        // refusal.
        server.endSessions("token")
        val error = scenario.openProfile(R.id.profile_error).requireViewById<TextView>(R.id.profile_error)
        assertEquals("Session expired", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
    }
}
