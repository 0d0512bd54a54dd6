package ru.evtatia.sdk.kassa.payments.api.model.paymentdetails

/** The backend's answer about a payment: its id, its status and where the user is in paying it. */
data class PaymentDetailsResponse(
    val paymentId: String,
    val status: PaymentStatusResponse,
    val userPaymentProcess: UserPaymentProcessResponse
)

/** A payment's status as the backend writes it. */
enum class PaymentStatusResponse { PENDING, WAITING_FOR_CAPTURE, SUCCEEDED, CANCELED }

/** Where the user is in paying, as the backend writes it. */
enum class UserPaymentProcessResponse { IN_PROGRESS, FINISHED }
