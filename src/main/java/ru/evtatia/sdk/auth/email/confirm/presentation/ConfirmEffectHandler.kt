/*
 * Reacts to one-off email confirmation events by navigating, updating Compose state or showing
 * messages. handle dispatches on the event type, and navigation goes through AuthRouter with the
 * confirm route passed as the origin. The resend timer and the process dialog flag are held in
 * MutableState values. A failure either starts a resend timer or becomes a message shown through
 * the view host.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessSetEmail
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmBackEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmCloseEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmResendEvent
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmStartEvent
import ru.evtatia.sdk.auth.email.confirm.ShowFailure
import ru.evtatia.sdk.auth.email.confirm.ShowNextStep
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.AuthComposeUtils
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerState
import view.ViewHost
import androidx.compose.runtime.MutableState

internal class ConfirmEffectHandler(
    private val scope: ViewHost,
    private val utils: ErrorMessageResolver,
    private val resultData: ResultData,
    private val router: AuthRouter,
    private val confirmRoute: AuthRoute.EmailConfirm,
    private val onClose: () -> Unit,
    private val resendState: MutableState<ResendTimerState?>,
    private val processDialogState: MutableState<Boolean>
) {

    suspend fun handle(event: EmailConfirmEvent) {
        // Back does not leave the screen and only raises the process dialog flag. Resend reopens
        // the set-email step with the same processId and the current expireAt value.
        when (event) {
            is ShowNextStep -> {
                // The offers choice is stored in resultData before navigating, so it is already
                // set when the next step opens.
                resultData.marketingNewsLetterByEmailAccepted = event.offersIsChecked
                router.openNextStep(event.process, confirmRoute)
            }

            is EmailConfirmBackEvent -> processDialogState.value = true
            is EmailConfirmCloseEvent -> router.close()
            is EmailConfirmResendEvent -> router.openNextStep(
                EnrollmentProcessSetEmail(
                    confirmRoute.processId,
                    confirmRoute.expireAt.value,
                    false,
                    null
                ), confirmRoute
            )
            is EmailConfirmStartEvent -> onClose()
            is ShowFailure -> {
                val failure = event.failure
                // A too-frequent resend error shows no text; its nextResendFrom seeds a new
                // ResendTimerState, replacing any timer already set.
                if (failure is FeatureFailure && failure.error is ErrorTooFrequentlyResend) {
                    val nextResendFrom = (failure.error as ErrorTooFrequentlyResend).nextResendFrom
                    resendState.value = ResendTimerState(nextResendFrom)
                } else {
                    // Any other failure, including failures that are not FeatureFailure, is turned
                    // into text by the resolver and shown through the view host.
                    val errorMessage = utils.getFailureMessage(failure)
                    AuthComposeUtils.showMessage(scope, errorMessage)
                }
            }
        }
    }
}
