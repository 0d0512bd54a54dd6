package ru.fp.sdk.corext

/**
 * Processes what a handled event carries.
 */
interface N6_2 {
    fun g(value: Any?)
}
