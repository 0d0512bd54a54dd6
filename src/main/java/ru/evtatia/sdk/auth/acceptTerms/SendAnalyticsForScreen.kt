/*
 * Accept-terms event that carries only a ProcessType.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.ProcessType

data class SendAnalyticsForScreen(val processType: ProcessType) : AcceptTermsEvent()
