/*
 * Confirms a binding one-time password through the remote repository and reports each stage to the
 * reducer. A loading event is always sent first. The outcome then becomes an OTP state, a
 * no-internet event offering a retry, or a generic OTP error event.
 */
package app.spay

import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.otp.confirmationOneTimePasswordState

private suspend fun ConfirmBindingOtpCoroutine(
    confirmer: BindingOtpConfirmer,
    request: BindingRequest,
    _executor: J9.w_2
) {
    val executorVm = confirmer.sPaySdkReducer as SPaySdkReducerImpl
    executorVm.reduce(LoadingEvent(LoadingData()))

    when (val res = (confirmer.repository as RemoteRepository).confirmBindingOtp(request.requestBody)) {
        is ContentResponse.Success -> {
            // Success goes through the same mapping with code 0.
            executorVm.reduce(
                OtpStateEvent(
                    confirmationOneTimePasswordState(
                        request.otpDetails,
                        0
                    ), request.scenario
                )
            )
        }

        is ContentResponse.Failure -> {
            if (res.error is ErrorEntity.NoInternet) {
                // The retry action holds the same confirmer, request and executor, so a retry
                // repeats this exact call.
                executorVm.reduce(NoInternetEvent(RetryAction(RetryConfirmBindingOtp(confirmer, request, _executor, null))))
            } else {
                // Falls back to code 2 when the API error carries no numeric code
                val errorCode = (res.error as? ErrorEntity.ApiError)?.errorCode?.toIntOrNull() ?: 2
                // Only wrong-code and retry states are shown as OTP screens. For example, code 2
                // maps to some state, and if that state is neither of these, an OTPApiError(2)
                // error event is raised instead.
                when (val uiState = confirmationOneTimePasswordState(request.otpDetails, errorCode)) {
                    is ConfirmWrongCode, is ConfirmRetryState -> {
                        executorVm.reduce(OtpStateEvent(uiState, request.scenario))
                    }

                    else -> {
                        executorVm.reduce(ErrorEvent(ErrorEntity.OTPApiError(errorCode), false))
                    }
                }
            }
        }
    }
}
