package ru.evtatia.sdk.auth.api.account

/**
 * The kit's account API client, handed to the component holder.
 */
class a_2
