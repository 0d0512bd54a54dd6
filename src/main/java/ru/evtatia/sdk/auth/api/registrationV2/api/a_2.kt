package ru.evtatia.sdk.auth.api.registrationV2.api

/**
 * The kit's registrationV2 API client, handed to the component holder.
 */
class a_2
