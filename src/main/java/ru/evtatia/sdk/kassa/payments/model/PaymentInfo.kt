package ru.evtatia.sdk.kassa.payments.model

/** A payment as the kit tells the host about it. */
data class PaymentInfo(
    val paymentId: String,
    val status: PaymentStatus,
    val userPaymentProcess: UserPaymentProcess
)

/** A payment's status; UNKNOWN for one the kit doesn't know. */
enum class PaymentStatus { PENDING, WAITING_FOR_CAPTURE, SUCCEEDED, CANCELED, UNKNOWN }

/** Where the user is in paying; UNKNOWN for a stage the kit doesn't know. */
enum class UserPaymentProcess { IN_PROGRESS, FINISHED, UNKNOWN }
