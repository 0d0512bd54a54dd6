/*
 * Acts as a suspending consumer of accept-terms effects, sending each one by type to either the
 * message sink or the auth router. The accept-terms route is fixed at construction and passed
 * along with every enrollment navigation.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import host.ViewHost
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsEffect
import ru.evtatia.sdk.auth.acceptTerms.ShowEnrollment
import ru.evtatia.sdk.auth.acceptTerms.ShowError
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.AuthComposeUtils
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver

// Shows a failure message or opens enrollment, depending on the effect.
internal class AcceptTermsStateHandler(
    private val sink: ViewHost,
    private val failureMapper: ErrorMessageResolver,
    private val router: AuthRouter,
    private val terms: AuthRoute.AcceptTerms
) : suspend (AcceptTermsEffect) -> Unit {

    override suspend fun invoke(p1: AcceptTermsEffect) {
        // Only ShowError and ShowEnrollment are acted on. A failure is first turned into text by
        // the resolver before it is displayed, and enrollment receives the effect's process
        // together with the stored route.
        when (p1) {
            is ShowError -> AuthComposeUtils.showMessage(sink, failureMapper.getFailureMessage(p1.failure))
            is ShowEnrollment -> router.openEnrollment(p1.process, terms)
        }
    }
}
