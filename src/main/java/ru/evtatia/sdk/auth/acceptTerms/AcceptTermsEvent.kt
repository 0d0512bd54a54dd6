package ru.evtatia.sdk.auth.acceptTerms

/**
 * What happens on the accept terms screen.
 */
sealed class AcceptTermsEvent
