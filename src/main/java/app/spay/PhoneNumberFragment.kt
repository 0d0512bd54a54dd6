/*
 * Lets the user enter a phone number to start payment, with the entry field and the login button
 * bound to the view model's flows. An optional integer reason argument is matched to a ReasonArgs
 * constant by ordinal. That constant sets the view model's reason and relabels the
 * other-ways-to-pay button. Clicks on both buttons are passed to the view model.
 */
package app.spay

import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class PhoneNumberFragment :
    BaseFragment<PhoneNumberFragmentViewModel, PhoneNumberFragmentBinding>() {

    override fun createBinding(): PhoneNumberFragmentBinding {
        return PhoneNumberFragmentBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<PhoneNumberFragmentViewModel> =
        PhoneNumberFragmentViewModel::class.java

    override fun setupViews() {
        // A missing argument or -1 gives null, and so does a number past the last ordinal. For
        // example, 1 picks whichever constant is declared second.
        val changeReason = arguments?.getInt(ARG_REASON, -1)?.takeIf { it != -1 }?.let { code ->
            ReasonArgs.values().firstOrNull { it.ordinal == code }
        }
        changeReason?.let { viewModel.reason = it }

        with(binding) {
            sbtButtonLogin.setOnClickListener { viewModel.startPayment(etPhoneNumber.getPhoneNumber()) }

            buttonOtherWaysToPay.apply {
                if (changeReason != null) {
                    // The when has no else, so adding a ReasonArgs constant needs a new label
                    // branch here.
                    text = when (changeReason) {
                        ReasonArgs.DEFAULT -> getString(R.string.spay_sdk_payment_PhoneNumberFragment_use_another_payment_method)
                        ReasonArgs.PHONE_NOT_BOUND -> getString(R.string.spay_sdk_payment_PhoneNumberFragment_change_phone_number)
                    }
                }
                setOnClickListener { viewModel.onOtherWaysToPayClick() }
            }
        }
    }

    override fun observeViewModel() {
        lifecycleScope.launch(block = StartedLifecycleCollector(this, viewModel.state, this))

        viewModel.isButtonEnabled.collectState { isEnabled ->
            binding.sbtButtonLogin.isEnabled = isEnabled
        }

        viewModel.phoneNumber.collectState { phone ->
            binding.etPhoneNumber.setPhoneNumber(phone)
        }

        // Errors arrive as one-off events and are passed straight back to the view model.
        viewModel.error.collectEvents { error ->
            viewModel.handleError(error)
        }
    }

    override fun inject() {
        AppInjector.component?.inject(this)
    }

    companion object {
        const val ARG_REASON = "ARG_REASON"
    }
}
