/*
 * Runs one payment-auth submission for the session's current user and turns the repository outcome
 * into a result for the caller. A user that is not an AuthorizedUser is reported to metrics and
 * returned as an error. With no password the repository's confirm call is used. With a password,
 * authorize is used, and its step either shows a message through the router (optionally closing
 * it) or leads to confirmation. Failures become retry, not-required or error results depending on
 * the API error.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import reporting.ExceptionMetric
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.ApiException
import ru.evtatia.sdk.kassa.payments.model.AuthorizedUser
import ru.evtatia.sdk.kassa.payments.model.ConfirmationAuthType
import ru.evtatia.sdk.kassa.payments.model.FailureResult
import ru.evtatia.sdk.kassa.payments.model.SuccessResult
import ru.evtatia.sdk.kassa.payments.payment.PaymentSession

class PaymentAuthHandler(
    val repository: AuthRepository,
    val paymentSession: PaymentSession,
    val router: AuthRouter,
    val metrics: MetricsReporter
) {

    /**
     * Returns DoneResult, ErrorResult, RetryResult, AuthNotRequiredResult or a ConfirmationStep;
     * closeOnSuccess only matters when a message step is shown.
     */
    suspend fun submitPaymentAuth(
        password: String?,
        closeOnSuccess: Boolean
    ): Any {
        val user = paymentSession.currentUser()
        val authorizedUser = try {
            if (user is AuthorizedUser) {
                user
            } else {
                // error() throws IllegalStateException, which the catch below turns into a metric
                // report and an ErrorResult instead of letting it escape.
                error("can't submit payment auth for anonymous user")
            }
        } catch (exception: IllegalStateException) {
            metrics.report(ExceptionMetric(exception))
            return ErrorResult(exception)
        }

        // A null password means confirm rather than authorize; in this branch every success
        // returns DoneResult, whether or not a message step came back.
        if (password == null) {
            return when (val result = repository.confirm(authorizedUser = authorizedUser)) {
                is SuccessResult -> {
                    val step = result.value
                    if (step is ShowMessageStep) {
                        router.showMessage(step.message)

                        if (closeOnSuccess) {
                            router.close()
                        }
                    }

                    DoneResult
                }
                is FailureResult -> ErrorResult(result.value)
            }
        } else {
            return when (val result = repository.authorize(authorizedUser = authorizedUser, password = password)) {
                is SuccessResult -> {
                    val step = result.value
                    when (step) {
                        is ShowMessageStep -> {
                            router.showMessage(step.message)

                            if (closeOnSuccess) {
                                router.close()
                            }

                            DoneResult
                        }
                        is AuthRequiredStep -> {
                            val authType = step.authType
                            if (authType is ConfirmationAuthType) {
                                // A missing timeout becomes -1, so only an explicit zero skips
                                // confirmation: null gives -1 and a ConfirmationStep, 0 gives
                                // AuthNotRequiredResult.
                                val timeout = (authType.timeout ?: -1)
                                if (timeout != 0) {
                                    ConfirmationStep(authType)
                                } else {
                                    AuthNotRequiredResult
                                }
                            } else {
                                ErrorResult(IllegalStateException("Auth type: $authType not supported"))
                            }
                        }
                    }
                }
                is FailureResult -> {
                    val failure = result.value
                    if (failure is ApiException) {
                        // error codes are matched by their position in the error code enum
                        when (failure.details.code.ordinal) {
                            // Ordinals not listed here, and failures that are not ApiException,
                            // fall through to ErrorResult.
                            13, 16, 19, 20 -> RetryResult(failure)
                            17 -> AuthNotRequiredResult
                            else -> ErrorResult(failure)
                        }
                    } else {
                        ErrorResult(failure)
                    }
                }
            }
        }
    }
}
