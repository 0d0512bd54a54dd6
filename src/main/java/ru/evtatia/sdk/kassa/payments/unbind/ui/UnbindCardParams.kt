package ru.evtatia.sdk.kassa.payments.unbind.ui

import androidx.fragment.app.Fragment
import ru.evtatia.sdk.kassa.payments.navigation.PaymentRouterCommands

/** The card unbinding screen; router takes the payment flow on once the card is unbound. */
class UnbindCardParams : Fragment() {
    lateinit var router: PaymentRouterCommands
}
