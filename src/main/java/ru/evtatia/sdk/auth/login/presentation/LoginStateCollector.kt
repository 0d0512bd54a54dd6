/*
 * Turns each login action into a UI or navigation effect. Failures become a message, an
 * auto-enrollment callback or a resend timer; progress sets a flag; a ready process is routed
 * onward; cancel goes to the router. It writes to the shared Compose states waitConfirmState and
 * progressState and to resultData, all passed in by the caller. invoke is a suspend operator, so
 * it must be called from a coroutine, as collector(action).
 */
package ru.evtatia.sdk.auth.login.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import L9.ViewHost
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.login.LoginAction
import ru.evtatia.sdk.auth.login.LoginCancel
import ru.evtatia.sdk.auth.login.LoginFailure
import ru.evtatia.sdk.auth.login.LoginProcessReady
import ru.evtatia.sdk.auth.login.LoginProgress
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.showMessage
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerState

internal class LoginStateCollector(
    private val router: AuthRouter,
    private val enterRoute: AuthRoute.LoginEnter,
    private val config: Config,
    private val onAutoEnroll: () -> Unit,
    private val scope: ViewHost,
    private val failureMapper: ErrorMessageResolver,
    private val context: Context,
    private val waitConfirmState: MutableState<ResendTimerState?>,
    private val progressState: MutableState<Boolean>,
    private val resultData: ResultData
) {
    suspend operator fun invoke(action: LoginAction) {
        when (action) {
            is LoginFailure -> {
                val failure = action.failure
                if (failure is IllegalParametersFailure) {
                    // Only a failure naming the "value" parameter gets the fixed incorrect-email
                    // text. A null parameter list counts as no match and falls through to the
                    // mapper's message.
                    if (failure.parameterNames?.any { it == "value" } == true) {
                        scope.showMessage(context.getString(R.string.auth_email_incorrect))
                    } else {
                        scope.showMessage(failureMapper.getFailureMessage(failure))
                    }
                } else if (config.enableAutoEnrollment && failure is FeatureFailure && failure.error is ErrorAccountNotFound) {
                    onAutoEnroll.invoke()
                } else {
                    // Non-feature failures give a null code here, so they skip the timer and are
                    // shown through the mapper.
                    val featureFailure = failure as? FeatureFailure
                    val errorCode = featureFailure?.error
                    if (errorCode is ErrorTooFrequentlyResend) {
                        // A too-frequent resend sets the timer from nextResendFrom instead of
                        // showing a message.
                        waitConfirmState.value =
                            ResendTimerState(timeToResend = errorCode.nextResendFrom)
                    } else {
                        scope.showMessage(failureMapper.getFailureMessage(failure))
                    }
                }
            }
            is LoginProgress -> {
                // Only switched on here; nothing in this class resets it to false.
                progressState.value =
                    true
            }
            is LoginProcessReady -> {
                var process = action.process
                val login = action.login
                // Phone processes store the phone in resultData. Email processes are copied with
                // the entered login. Any other process passes through unchanged.
                if (process is LoginProcessConfirmPhone) {
                    resultData.phone = process.phone
                } else if (process is LoginProcessConfirmEmail) {
                    process = process.copy(login = login)
                }
                // Every ready process, changed or not, is opened with the enter route this
                // collector was built with.
                router.openProcess(process, enterRoute)
            }

            is LoginCancel -> router.cancel()
        }
    }
}
