package ru.evtatia.sdk.kassa.payments.confirmation.sberpay

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.navigation.PaymentRouterCommands

/**
 * The SberPay confirmation screen: reporter gets its metrics, router takes the payment flow on,
 * and viewModel is the screen's store, which the user's actions go to.
 */
class SberPayConfirmParams : Fragment() {
    lateinit var reporter: MetricsReporter
    lateinit var router: PaymentRouterCommands
    lateinit var viewModel: Lazy<ViewModel>
}
