package ru.fp.sdk.corext

import android.hardware.Sensor

/** The sensor an accumulator takes samples from. */
class Sampler(val sensor: Sensor)
