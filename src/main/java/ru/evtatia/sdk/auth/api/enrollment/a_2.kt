package ru.evtatia.sdk.auth.api.enrollment

/**
 * The kit's enrollment API client, handed to the component holder.
 */
class a_2
