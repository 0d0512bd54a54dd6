package app.spay

import spay.sdk.domain.model.request.CreateOtpSdkRequestBody

/**
 * Parameters for the `CreateOtpSdkUseCase`.
 *
 * @property authorization The authorization token.
 * @property createOtpSdkRequest The request body for creating an OTP.
 * @property timerTime The duration for the OTP timer, 45000 by default.
 */
data class CreateOtpSdkUseCaseParams(
    val authorization: String,
    val createOtpSdkRequest: CreateOtpSdkRequestBody,
    val timerTime: Long = 45000L
)
