package ru.fp.sdk.corext

/**
 * Hears the events that the component holder passes on.
 */
interface M3_2 {
    fun a(a: Any?, b: Any?, c: Any?)
}
