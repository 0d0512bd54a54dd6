package app.spay

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

/** The code screen: the SMS code sent to the phone argument, and the backend's refusal of a wrong one. */
class OtpCodeFragment : BaseFragment<OtpCodeViewModel, OtpCodeBinding>() {
    override fun getViewModelClass(): Class<OtpCodeViewModel> = OtpCodeViewModel::class.java

    override fun createBinding(): OtpCodeBinding = OtpCodeBinding.inflate(layoutInflater)

    override fun inject() {
        AppInjector.component?.inject(this)
    }

    override fun setupViews() {
        val phone = requireArguments().getString(PHONE).orEmpty()
        binding.confirm.setOnClickListener { viewModel.confirm(phone, binding.code.text.toString()) }
    }

    override fun observeViewModel() {
        viewModel.state.collectState { state ->
            binding.error.text = when (state) {
                is ConfirmWrongCode -> state.description.message
                is ConfirmValidationError -> getString(R.string.spay_sdk_payment_OtpCodeFragment_code_length, state.description.codeLength)
                else -> null
            }
            binding.error.isVisible = !binding.error.text.isNullOrEmpty()
        }
    }

    companion object {
        const val PHONE = "phone"
    }
}

/**
 * The code screen's view model: a right code signs the user in (the sheet then loads the cards),
 * or pays the order when it is paid with the linked card; a wrong one is refused, the last refused
 * attempt ends the process with the backend's message.
 */
class OtpCodeViewModel(
    private val sdkViewModel: SdkViewModel,
    private val fragmentDelegate: FragmentDelegate,
) : ViewModel() {
    val state = MutableStateFlow<ConfirmCodeState?>(null)

    /** A code that isn't [CODE_LENGTH] digits isn't sent. */
    fun confirm(phone: String, code: String) {
        if (code.length != CODE_LENGTH || !code.all(Char::isDigit)) {
            state.value = ConfirmValidationError(ValidationErrorDescription(CODE_LENGTH))
        } else {
            sdkViewModel.dispatch(ConfirmOtpCodeAction { confirmOtp(phone, code) })
        }
    }

    private fun confirmOtp(phone: String, code: String) {
        viewModelScope.launch {
            if ((sdkViewModel.paymentViewModel as PaymentViewModel2).payStrategyFlow.value is PayStrategy.PayWithBinding) {
                return@launch confirmBinding(phone, code)
            }
            when (val result = sdkViewModel.paymentRepository.confirmOtp(phone, code)) {
                is ContentResponse.Success -> sdkViewModel.signIn(result.data)
                is ContentResponse.Failure -> if (result.error == "wrong_code") {
                    state.value = ConfirmWrongCode(ErrorDescription(result.message.orEmpty()), phone)
                } else {
                    val entity = ConfirmOtpErrorResult(ErrorEntity(result.code, result.error, result.message)).sPayApiError
                    fragmentDelegate.show(SdkPaymentState.Error(entity.message ?: "HTTP ${entity.code}"))
                }
            }
        }
    }

    /** A wrong code of a payment with the linked card is refused; the process ended shows the backend's message. */
    private suspend fun confirmBinding(phone: String, code: String) {
        val result = sdkViewModel.confirmBinding(code) as? ContentResponse.Failure ?: return
        if (result.error == "wrong_code") {
            state.value = ConfirmWrongCode(ErrorDescription(result.message.orEmpty()), phone)
        } else {
            val error = PayBindingErrorState(ErrorEntity(result.code, result.error, result.message), result.error == "binding_not_found")
            fragmentDelegate.show(SdkPaymentState.Error(error.sPayApiError.message ?: "HTTP ${error.sPayApiError.code}"))
        }
    }
}

private const val CODE_LENGTH = 6

/** The code screen's views. */
class OtpCodeBinding(
    private val rootView: LinearLayout,
    val code: EditText,
    val error: TextView,
    val confirm: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): OtpCodeBinding {
            val view = inflater.inflate(R.layout.spay_fragment_otp_code, null, false)
            return OtpCodeBinding(view as LinearLayout, view.requireViewById(R.id.otp_code_input),
                view.requireViewById(R.id.otp_code_error), view.requireViewById(R.id.otp_code_confirm))
        }
    }
}
