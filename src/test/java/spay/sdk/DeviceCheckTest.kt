/*
 * Checks the device data sent with a payment, and the backend's refusal of a blocked device. start
 * gives the device the ANDROID_ID "device-1" and adds a shadow accelerometer to the sensor
 * manager. The first test then feeds that sensor two readings and adds a display before paying. It
 * reads back the single device check the server recorded. payWithCard taps the card at adapter
 * position 2 and then the payment button.
 */
package spay.sdk

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import app.spay.CardsFragment
import app.spay.LoaderFragment
import app.spay.PaymentFragment
import app.spay.R
import app.spay.SuccessFragment
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import ru.evtatia.stubs.pay.PaymentServer

@RunWith(RobolectricTestRunner::class)
class DeviceCheckTest {
    private val server = PaymentServer()
    private val sensors = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(SensorManager::class.java)
    /**
     * start registers this sensor with the shadow sensor manager so it is listed as present before
     * the sheet launches.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    @Before
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        server.addOrder("order-1", "shop", 150_000)
        server.addCard("token", "card-rich", "Visa", "4242", 500_000)
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(sensors).addSensor(accelerometer)
    }

    @After
    fun stop() = server.close()

    private fun ActivityScenario<RedirectActivity>.payWithCard(cards: CardsFragment) {
        cards.requireView().requireViewById<RecyclerView>(R.id.linked_card_list).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        screen<PaymentFragment>().requireView().requireViewById<View>(R.id.action_button).performClick()
    }

    @Test
    fun aPaymentCarriesTheDevicesSamples() {
        val scenario = launchSheet(server)
        val cards = scenario.screen<CardsFragment>()
        // Two readings 10 apart: (3,4,0) at timestamp 1 and (6,8,0) at timestamp 11, whose
        // magnitudes are 5 and 10.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(3f, 4f, 0f)).setTimestamp(1).build())
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(6f, 8f, 0f)).setTimestamp(11).build())
        // The added display is the one display event counted below. Idling the main looper
        // delivers it and any queued sensor work before paying.
        ShadowDisplayManager.addDisplay("w100dp-h200dp")
        shadowOf(Looper.getMainLooper()).idle()

        scenario.payWithCard(cards)
        scenario.screen<SuccessFragment>()
        val check = server.deviceChecks.single()
        // deviceId is the ANDROID_ID set in start. The 2 samples and 1 display event match what
        // was sent above.
        assertEquals(listOf("device-1", "2", "1"), listOf("deviceId", "sensorSamples", "displayEvents").map { check[it]!!.jsonPrimitive.content })
        // The accelerometer's axes, then their magnitudes, and the mean interval between the samples
        assertEquals("""{"type":1,"count":2,"averageInterval":10,"channels":[[3,6],[4,8],[0,0],[5,10]]}""", check["sensors"]!!.jsonArray.single().toString())
    }

    @Test
    fun aBlockedDeviceIsRefusedThePayment() {
        // The device is blocked before launch, so the first payment attempt is refused.
        server.refuseDevice("device-1", block = true)
        val scenario = launchSheet(server)
        scenario.payWithCard(scenario.screen<CardsFragment>())
        waitFor { "Payments from this device are blocked" in texts(scenario.screen<LoaderFragment>().requireView()) }
        // The card's 500_000 is untouched, so no charge went through.
        assertEquals(500_000L, server.balance("card-rich"))
    }
}
