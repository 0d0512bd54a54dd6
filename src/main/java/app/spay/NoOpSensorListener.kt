/*
 * A sensor listener whose two callbacks ignore every reading and accuracy change, so registering
 * it triggers no handling.
 */
package app.spay

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class NoOpSensorListener : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // No operation
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // No operation
    }
}
