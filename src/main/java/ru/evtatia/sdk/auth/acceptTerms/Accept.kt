/*
 * Event asking to accept the terms for the process with this processId.
 */
package ru.evtatia.sdk.auth.acceptTerms

data class Accept(val processId: String) : AcceptTermsEvent()
