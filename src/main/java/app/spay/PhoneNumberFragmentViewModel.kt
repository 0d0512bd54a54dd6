package app.spay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

/**
 * The phone screen's view model: asks the backend for an SMS code to the entered phone, then opens
 * the code screen; a refusal shows the backend's message, on the phone field for a phone that no wallet has.
 */
class PhoneNumberFragmentViewModel(
    private val sdkViewModel: SdkViewModel,
    paymentViewModel: PaymentViewModel2,
    private val fragmentDelegate: FragmentDelegate,
) : ViewModel() {
    var reason = ReasonArgs.DEFAULT
    val state = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val isButtonEnabled = MutableStateFlow(true)
    val error = MutableSharedFlow<OtpSdkResult>(extraBufferCapacity = 1)

    @Suppress("UNCHECKED_CAST")
    val phoneNumber = PhoneNumberSupplier(paymentViewModel, 1).invoke() as StateFlow<String?>

    fun startPayment(phone: String) = sdkViewModel.dispatch(PerformCreateOtpSdkAction { createOtp(phone) })

    private fun createOtp(phone: String) {
        viewModelScope.launch {
            state.emit(OnContinueButtonClickedEvent(phone))
            state.emit(LoadingSingleton.INSTANCE)
            isButtonEnabled.value = false
            val merchant = sdkViewModel.merchantData()
            val body = CreateOtpSdkRequestBody(phone, merchant.merchantLogin, merchant.orderId)
            val result = sdkViewModel.paymentRepository.createOtp(CreateOtpSdkUseCaseParams(merchant.authorization, body))
            isButtonEnabled.value = true
            when (result) {
                is ContentResponse.Success -> fragmentDelegate.show(SdkPaymentState.OtpCode(phone))
                // A phone that no wallet has stays on the screen with the message; another refusal leaves it
                is ContentResponse.Failure -> if (result.error == "phone_not_found") {
                    state.emit(CreateOtpWrongBundleState(OtpDescription(result.message.orEmpty()), phone))
                } else {
                    error.emit(ShowCreateOtpSdkResultError(ErrorEntity(result.code, result.error, result.message)))
                }
            }
        }
    }

    fun handleError(result: OtpSdkResult) {
        val entity = (result as ShowCreateOtpSdkResultError).errorResponse
        fragmentDelegate.show(SdkPaymentState.Error(entity.message ?: entity.error ?: "HTTP ${entity.code}"))
    }

    /** The user pays another way: the sheet closes unpaid. */
    fun onOtherWaysToPayClick() {
        sdkViewModel.paymentStatus.value = SdkPaymentStatusTypeEvent.Cancel
    }
}
