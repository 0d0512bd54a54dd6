/*
 * Event carrying a failure; the event lambda re-emits it as ShowError.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.model.Failure

data class Fail(val failure: Failure) : AcceptTermsEvent()
