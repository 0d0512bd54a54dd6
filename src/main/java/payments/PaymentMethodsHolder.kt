package payments

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionKind

/** The kinds of payment the merchant accepts. */
class PaymentMethodsHolder(val paymentMethods: Array<PaymentOptionKind>)
