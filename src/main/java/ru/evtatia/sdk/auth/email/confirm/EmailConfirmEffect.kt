package ru.evtatia.sdk.auth.email.confirm

/**
 * What the email confirm screen shows or opens once.
 */
sealed class EmailConfirmEffect : EmailConfirmEvent
