package ru.evtatia.sdk.auth.oauth.notFound

/**
 * What happens on the screen shown when no account is found for a social sign-in.
 */
internal sealed class NotFoundEvent
