/*
 * Serves as a suspending error callback that ignores the details of the thrown value and pushes
 * one fixed localized string to the view host.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import host.ViewHost
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsUtils

// Reports any error with the generic accept-terms error text.
class AcceptTermsTextLambda(
    private val sink: ViewHost,
    private val context: android.content.Context
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(p1: Throwable) {
        // The Throwable is never read, so every failure produces the same text.
        sink.show(
            AcceptTermsUtils.getLocalizedText(context, R.string.auth_accept_terms_error_message, "getString(...)")
        )
    }
}
