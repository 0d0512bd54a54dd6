package ru.fp.sdk.corext

/** One value stream of a sensor's samples. */
class Channel {
    val values = mutableListOf<Double>()

    fun push(value: Double) {
        values.add(value)
    }
}
