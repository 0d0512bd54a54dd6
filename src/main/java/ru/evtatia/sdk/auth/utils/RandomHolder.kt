package ru.evtatia.sdk.auth.utils

import java.security.SecureRandom

/** The kit's one secure random source. */
object RandomHolder {
    @JvmStatic
    val secureRandom: SecureRandom = SecureRandom()
}

/** A random Int in [from, until) drawn from random; an empty range throws IllegalArgumentException. */
fun randomIntInRange(random: SecureRandom, from: Int, until: Int): Int {
    require(until > from) { "Random range is empty: [$from, $until)." }
    return from + random.nextInt(until - from)
}
