package ru.evtatia.sdk.auth.utils

/** Checks the sizes and counts given to the compiled helpers. */
object RangeChecks {
    /** value must not be negative. */
    @JvmStatic
    fun check(value: Int) = require(value >= 0) { "Negative size: $value" }
}
