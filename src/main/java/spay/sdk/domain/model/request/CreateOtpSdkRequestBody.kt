package spay.sdk.domain.model.request

/** Asks the backend to send an SMS code to the phone, for the merchant's order. */
data class CreateOtpSdkRequestBody(val phoneNumber: String, val merchantLogin: String, val orderId: String)
