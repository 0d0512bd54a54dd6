/*
 * Registers itself for every sensor the device lists and a listener for display events, then
 * routes each sensor event to that sensor's accumulator. fraudMonInfo reads the accumulators and
 * the display host at any time. Its sample count is the sum over all accumulators, and it lists
 * only sensors that have had at least one sample. Registration starts in the constructor, so stop
 * must be called to release both listeners.
 */
package ru.fp.sdk.corext

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.provider.Settings
import spay.sdk.domain.model.FraudMonInfo

/** The device check's gatherer: feeds the device's sensors and display events to accumulators for a payment's fraudMonInfo. */
class SampleOwner(context: Context) : SensorEventListener {
    /**
     * Throws right away if the system has no sensor or display service.
     */
    private val sensors = context.getSystemService(SensorManager::class.java)!!
    private val displays = context.getSystemService(DisplayManager::class.java)!!
    private val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    private val host = DisplayHost()
    private val listener = DisplayListenerAdapter(host)
    /**
     * There is one accumulator per listed sensor, each with 16 channels. The last argument is 1
     * only for accelerometers.
     */
    private val accumulators = sensors.getSensorList(Sensor.TYPE_ALL).associateWith {
        SampleAccumulator(this, 0L, Array(16) { Channel() }, Sampler(it), if (it.type == Sensor.TYPE_ACCELEROMETER) 1 else 0)
    }

    init {
        // Every sensor that has an accumulator is registered at the normal delay, so each event
        // below has a matching key.
        accumulators.keys.forEach { sensors.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
        displays.registerDisplayListener(listener, host.display)
    }

    /**
     * An event from a sensor with no accumulator is dropped without error.
     */
    override fun onSensorChanged(event: SensorEvent) {
        accumulators[event.sensor]?.onSamples(event.timestamp, event.values)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    /** What was gathered so far. */
    fun fraudMonInfo() = FraudMonInfo(
        deviceId,
        accumulators.values.sumOf { (it.count.getValue() as Number).toInt() },
        host.events.sum(),
        accumulators.values.filter { (it.count.getValue() as Number).toInt() > 0 }.map { it.samples() },
    )

    // What the accumulator computed: each channel's values (an accelerometer's magnitudes after its axes) and the mean interval
    @Suppress("UNCHECKED_CAST")
    private fun SampleAccumulator.samples() = mapOf(
        "type" to sampler.sensor.type, "count" to count.getValue(), "averageInterval" to average.getValue(),
        "channels" to (channels.getValue() as Array<Channel>).map { it.values.toList() }.dropLastWhile { it.isEmpty() },
    )

    fun stop() {
        sensors.unregisterListener(this)
        displays.unregisterDisplayListener(listener)
    }
}
