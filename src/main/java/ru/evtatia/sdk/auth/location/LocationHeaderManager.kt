package ru.evtatia.sdk.auth.location

/**
 * Supplies the location header of the kit's requests.
 */
class LocationHeaderManager
