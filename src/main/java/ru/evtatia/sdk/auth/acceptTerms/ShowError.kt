/*
 * Effect carrying a failure, emitted when a Fail event is handled.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.model.Failure

data class ShowError(val failure: Failure) : AcceptTermsEffect()
