package ru.evtatia.sdk.auth.oauth.notFound

/**
 * What that screen shows once.
 */
internal sealed class NotFoundAction
