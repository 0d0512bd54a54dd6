package app.spay

// What a PaymentFlowApiHolder keeps for the payment flow's client.

/** The TLS setup of the SDK's HTTP clients. */
interface SslInteractor

/** The SDK's configuration as the payment flow reads it. */
interface ScreeningResult

/** The payment flow's API. */
interface PaymentFlowSPayApi

/** The payment flow's support calls. */
interface PaymentFlowSupport
