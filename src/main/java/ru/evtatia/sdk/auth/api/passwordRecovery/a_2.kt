package ru.evtatia.sdk.auth.api.passwordRecovery

/**
 * The kit's passwordRecovery API client, handed to the component holder.
 */
class a_2
