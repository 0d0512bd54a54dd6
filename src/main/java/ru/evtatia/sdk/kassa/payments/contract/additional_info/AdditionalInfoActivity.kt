/*
 * Shows the additional info the host hands in and lets the user authorize the checkout and pay
 * through an SBP bank. onCreate reads PAYMENT_PARAMETERS and TEST_PARAMETERS from the intent,
 * builds the auth and SBP repositories on the given hosts, and only then sets Content. Content's
 * buttons start coroutines in lifecycleScope. authorize runs the payment authorization and turns
 * its result into the message line and, for a code step, the code length. payBySbp starts an SBP
 * payment and collects the bank's answer. Every outcome lands in Compose state fields that Content
 * reads, so each change redraws the screen.
 */
package ru.evtatia.sdk.kassa.payments.contract.additional_info

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import holders.HandlerHolder
import kotlinx.coroutines.launch
import march.ArgumentHolder
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBank
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationEvent
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationRepository
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui.SbpConfirmationCollector
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.ApiException
import ru.evtatia.sdk.kassa.payments.model.ConfirmationAuthType
import ru.evtatia.sdk.kassa.payments.payment.PaymentSession
import ru.evtatia.sdk.kassa.payments.paymentAuth.AuthNotRequiredResult
import ru.evtatia.sdk.kassa.payments.paymentAuth.AuthRouter
import ru.evtatia.sdk.kassa.payments.paymentAuth.AuthSuspendLambda
import ru.evtatia.sdk.kassa.payments.paymentAuth.ConfirmationStep
import ru.evtatia.sdk.kassa.payments.paymentAuth.ErrorResult
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthHandler
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.RetryResult

/**
 * The kassa pieces' start: shows the additional info the host hands in (ADDITIONAL_INFO_PARAMS), authorizes
 * the checkout (PAYMENT_PARAMETERS) and confirms it through an SBP bank, on the hosts of TEST_PARAMETERS.
 */
class AdditionalInfoActivity : ComponentActivity(), AuthRouter {

    @JvmField
    val params: Lazy<AdditionalInfoParams> = lazy(AdditionalInfoAction(this, 0) as () -> AdditionalInfoParams)

    /**
     * Compose state read by Content: message is the single status line every outcome writes to,
     * banks fills the bank row, and a codeLength above 0 shows the code field.
     */
    private var message by mutableStateOf("")
    private var banks by mutableStateOf(emptyList<SbpWidgetBank>())
    private var codeLength by mutableStateOf(0)
    /**
     * Set in onCreate before setContent, so Content's callbacks never reach them uninitialized.
     */
    private lateinit var authRepository: PaymentAuthRepository
    private lateinit var authHandler: PaymentAuthHandler
    private lateinit var sbp: SbpConfirmationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes requireNotNull throw IllegalArgumentException, so the screen
        // cannot start without both parcels.
        val payment = requireNotNull(intent.getParcelableExtra<PaymentParameters>("PAYMENT_PARAMETERS"))
        val hosts = requireNotNull(intent.getParcelableExtra<TestParameters>("TEST_PARAMETERS")).hostParameters
        // Metrics only go to Logcat under the tag "kassa", as the name followed by the params
        // list.
        val metrics = object : MetricsReporter {
            override fun report(name: String, params: List<Any>) {
                Log.d("kassa", "$name $params")
            }
        }
        // Authorization calls go to the payment authorization host and SBP calls to the main host.
        // authRepository is kept as a field because the code button writes the entered code into
        // it.
        authRepository = PaymentAuthRepository(hosts.paymentAuthorizationHost, payment)
        authHandler = PaymentAuthHandler(authRepository, PaymentSession(payment.customerId), this, metrics)
        sbp = SbpConfirmationRepository(hosts.host, payment)
        @Suppress("UNCHECKED_CAST")
        setContent(content = AdditionalInfoContent(this, 1) as @Composable () -> Unit)
    }

    override fun showMessage(message: String) {
        this.message = message
    }

    override fun close() {
        AdditionalInfoAction(this, 2).invoke()
    }

    /**
     * Each press launches a new coroutine. Passing null submits without a password, as both the
     * second button and the code confirmation do.
     */
    private fun authorize(password: String?) = lifecycleScope.launch {
        val submit: suspend (Any?) -> Any? = { authHandler.submitPaymentAuth(it as String?, closeOnSuccess = true) }
        // For example, a ConfirmationStep with codeLength 6 sets codeLength to 6, which shows the
        // code field, and the message asks for that code. Any result type not listed leaves
        // message as it was.
        message = when (val result = AuthSuspendLambda(HandlerHolder(submit), ArgumentHolder(password)).invoke()) {
            is ConfirmationStep -> (result.authType as ConfirmationAuthType).codeLength.let { codeLength = it; getString(R.string.evtatia_kassa_enter_code, it) }
            is RetryResult -> getString(R.string.evtatia_kassa_try_again, result.error.message)
            is ErrorResult -> result.error.message.orEmpty()
            AuthNotRequiredResult -> getString(R.string.evtatia_kassa_auth_not_required)
            else -> message
        }
    }

    /** Runs block, showing the backend's message when it refuses. */
    private fun launchShowingRefusal(block: suspend () -> Unit) = lifecycleScope.launch {
        try {
            block()
        } catch (e: ApiException) {
            message = e.message.orEmpty()
        }
    }

    /**
     * start must finish first, since its payment id is what events polls. The flow checks the
     * status every 100 ms and ends after the first succeeded or canceled, so collect returns then.
     */
    private fun payBySbp(bank: SbpWidgetBank) = launchShowingRefusal {
        val confirmation = sbp.start(bank)
        message = getString(R.string.evtatia_kassa_sbp_confirm_in_bank, bank.name)
        // The second argument is the bank name from the success event; after showing the paid
        // message the screen closes.
        val onCredentials: (Any?, Any?) -> Unit = { _, name -> message = getString(R.string.evtatia_kassa_sbp_paid, name); close() }
        @Suppress("UNCHECKED_CAST")
        val collector = SbpConfirmationCollector(null, { message = getString(R.string.evtatia_kassa_sbp_cancelled, bank.name) }, onCredentials)
            as suspend (SbpConfirmationEvent) -> Unit
        sbp.events(confirmation).collect { collector(it) }
    }

    @Composable
    fun Content(params: AdditionalInfoParams) {
        // remember keeps the typed text across recompositions but not across recreation of the
        // activity.
        var password by remember { mutableStateOf("") }
        var code by remember { mutableStateOf("") }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(params.title)
            params.entries.forEach { Text("${it.title}: ${it.value}") }
            params.flags.forEach {
                // A null onCheckedChange makes the box display-only.
                Row { Checkbox(checked = it.checked, onCheckedChange = null); Text(it.title) }
            }
            OutlinedTextField(password, { password = it }, Modifier.testTag("password"), label = { Text(stringResource(R.string.evtatia_kassa_password)) })
            Button({ authorize(password) }) { Text(stringResource(R.string.evtatia_kassa_sign_in_and_pay)) }
            Button({ authorize(null) }) { Text(stringResource(R.string.evtatia_kassa_pay_signed_in)) }
            if (codeLength > 0) {
                // Input keeps only digits, and at most codeLength of them: with codeLength 4,
                // typing "12a345" gives "1234".
                OutlinedTextField(code, { code = it.filter(Char::isDigit).take(codeLength) }, Modifier.testTag("code"), label = { Text(stringResource(R.string.evtatia_kassa_code)) })
                // The code is stored in the repository before authorize(null), so the next submit
                // carries it.
                Button({ authRepository.code = code; authorize(null) }) { Text(stringResource(R.string.evtatia_kassa_confirm_code)) }
            }
            // Loading replaces the bank list; a refusal leaves the old list in place and shows the
            // backend's message.
            Button({ launchShowingRefusal { banks = sbp.banks().banks } }) { Text(stringResource(R.string.evtatia_kassa_pay_sbp)) }
            Row { banks.forEach { bank -> TextButton({ payBySbp(bank) }) { Text(bank.name) } } }
            Text(message, Modifier.testTag("message"))
            TextButton({ AdditionalInfoAction(this@AdditionalInfoActivity, 1).invoke() }) { Text(stringResource(R.string.evtatia_kassa_close)) }
        }
    }

    companion object {
        @JvmField
        val stability = 0
    }
}
