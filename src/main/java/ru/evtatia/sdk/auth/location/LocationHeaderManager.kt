package ru.evtatia.sdk.auth.location

/**
 * Supplies the location header of the kit's requests.
 */
class LocationHeaderManager {
    /** The location header of a request; null while the kit knows no location. */
    fun getLocationHeader(): String? = null
}
