package ru.evtatia.sdk.auth.api

/**
 * The address of the kit's backend.
 */
class d_2(val host: String)
