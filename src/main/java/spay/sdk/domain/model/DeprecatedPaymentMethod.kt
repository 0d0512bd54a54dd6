package spay.sdk.domain.model

/** A pay strategy of the deprecated payment method ([app.spay.PaymentToolStrategyAction]). */
interface DeprecatedPaymentMethod
