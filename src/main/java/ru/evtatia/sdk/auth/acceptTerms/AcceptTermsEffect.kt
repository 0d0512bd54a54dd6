package ru.evtatia.sdk.auth.acceptTerms

/**
 * What the accept terms screen shows or opens once.
 */
sealed class AcceptTermsEffect
