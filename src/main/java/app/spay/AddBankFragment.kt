package app.spay

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.api.model.sbp.SbpWidgetBank
import spay.sdk.domain.model.response.ContentResponse

/** The SBP screen: the banks whose apps pay the order's SBP link; a tap on one opens its app with the link. */
class AddBankFragment : BaseFragment<RedirectPaymentViewModel, AddBankBinding>() {
    private val lastClickTime = Ref.LongRef()

    override fun getViewModelClass(): Class<RedirectPaymentViewModel> = RedirectPaymentViewModel::class.java

    override fun createBinding(): AddBankBinding = AddBankBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        val component = AppInjector.componentHolder?.instance as SdkComponent? ?: return
        viewModelFactory = component.viewModelFactoryProvider.get()
        fragmentDelegate = component.fragmentDelegateProvider.get()
    }

    fun viewModel(): RedirectPaymentViewModel = viewModel

    override fun setupListeners() {
        binding.back.setOnClickListener(DebouncedClickListener(lastClickTime, this, 1))
    }

    override fun observeViewModel() {
        val open = DebouncedClickListener(lastClickTime, this, 0)
        viewModel.banks.collectState { banks ->
            binding.banks.removeAllViews()
            banks.forEach { bank ->
                binding.banks.addView(Button(requireContext()).apply {
                    text = bank.name
                    setOnClickListener { viewModel.select(bank); open.onClick(it) }
                })
            }
        }
        viewModel.redirect.collectEvents { BankRedirectClickListener(this, 0).onClick(binding.root) }
        viewModel.missingApp.collectState { bank ->
            binding.error.isVisible = bank != null
            if (bank != null) binding.error.text = getString(R.string.spay_sbp_no_bank_app, bank)
        }
    }
}

/** The button of a screen that was tapped. */
enum class ActionEvent { PRIMARY, SECONDARY }

/** The bank's deep link to a payment and the package of the app that opens it. */
data class BankUri(val uri: Uri, val packageName: String)

/** Whether the bank's app was opened. */
data class RedirectResult(val opened: Boolean) : RedirectEvent()

/**
 * The SBP screen's view model: it loads the order's SBP payment link and the SBP banks. The chosen
 * bank's app is asked to open the link; a bank with no app on the device to open it is reported.
 */
class RedirectPaymentViewModel(
    private val sdkViewModel: SdkViewModel,
    private val fragmentDelegate: FragmentDelegate,
) : ViewModel() {
    internal val banks = MutableStateFlow<List<SbpWidgetBank>>(emptyList())
    val redirect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The name of the chosen bank whose app isn't there to open the link. */
    val missingApp = MutableStateFlow<String?>(null)
    private var paymentLink: String? = null
    private var bank: SbpWidgetBank? = null

    init {
        viewModelScope.launch {
            val merchant = sdkViewModel.merchantData()
            val sessionId = sdkViewModel.sessionIdFlow.value.sessionId
            val link = sdkViewModel.paymentRepository.sbpPaymentLink(merchant, sessionId)
            val list = sdkViewModel.paymentRepository.sbpBanks(merchant, sessionId)
            if (link is ContentResponse.Success && list is ContentResponse.Success) {
                paymentLink = link.data
                banks.value = list.data.banks
            } else {
                val failure = link as? ContentResponse.Failure ?: list as ContentResponse.Failure
                fragmentDelegate.show(SdkPaymentState.Error(failure.message ?: "HTTP ${failure.code}"))
            }
        }
    }

    internal fun select(bank: SbpWidgetBank) {
        this.bank = bank
    }

    fun handle(event: ActionEvent) {
        if (event == ActionEvent.PRIMARY) redirect.tryEmit(Unit) else onEvent(RedirectEvent.Cancelled)
    }

    /** The payment link under the chosen bank's scheme and the app that opens it; null when no app on the device does. */
    fun getBankUri(context: Context): BankUri? {
        val bank = bank ?: return null
        val uri = Uri.parse(paymentLink ?: return null).buildUpon().scheme(Uri.parse(bank.url).scheme).build()
        val app = context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, uri), PackageManager.MATCH_DEFAULT_ONLY)
            ?: return null
        return BankUri(uri, app.activityInfo.packageName)
    }

    fun onEvent(event: RedirectEvent) {
        if (event is RedirectResult) missingApp.value = if (event.opened) null else bank?.name
        if (event == RedirectEvent.Cancelled) fragmentDelegate.show(SdkPaymentState.Cards)
    }
}

/** The SBP screen's views. */
class AddBankBinding(
    private val rootView: LinearLayout,
    val banks: LinearLayout,
    val error: TextView,
    val back: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): AddBankBinding {
            val view = inflater.inflate(R.layout.spay_fragment_sbp_banks, null, false)
            return AddBankBinding(view as LinearLayout, view.requireViewById(R.id.sbp_banks),
                view.requireViewById(R.id.sbp_error), view.requireViewById(R.id.sbp_back))
        }
    }
}
