package app.spay

/** The shared payment state that the sheet's screens read and change. */
interface PaymentViewContract
