package app.spay

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.SessionIdResponseBody

/** Bonuses the user spends on a payment. */
data class CardInfo(val useBonuses: Boolean, val bonusAmount: Long)

/**
 * The SDK's state for the activity: the order it pays, the session with the backend, and how the
 * sheet ended ([paymentStatus], null while it runs).
 */
class SdkViewModel(
    private val merchantData: MerchantData,
    val paymentRepository: PaymentRepository,
    val sessionData: SessionData,
    private val scope: CoroutineScope,
) {
    val sessionIdFlow = MutableStateFlow(SessionIdResponseBody("-1"))
    val paymentStatus = MutableStateFlow<SdkPaymentStatusTypeEvent?>(null)

    fun merchantData(): MerchantData = merchantData

    /**
     * Pays the order with the selected card, then confirms it by the order's status. Success shows
     * the success screen; a refusal leaves the backend's message in errorState. A second tap while
     * a payment runs does nothing.
     */
    fun pay(paymentViewModel: PaymentViewModel2): Job = scope.launch {
        val tool = paymentViewModel.getToolList2()?.getOrNull(paymentViewModel.selectedIndex.value) ?: return@launch
        if (!paymentViewModel.requestLock.tryLock()) return@launch
        try {
            paymentViewModel.isProcessing = true
            paymentViewModel.errorState.value = null
            paySdkViewModelContinuation(this@SdkViewModel, tool, null, paymentViewModel.uiStateFlow.value.saveCard,
                paymentViewModel.payStrategyFlow.value == PayStrategy.Bnpl)
            confirmPaymentContinuation(paymentRepository, PaymentParams(merchantData.authorization, merchantData.orderId), Dispatchers.IO)
            val merchantName = paymentViewModel.merchantInfoFlow.value?.merchantName ?: merchantData.merchantLogin
            paymentViewModel.ui_State.update { it.copy(paymentState = SdkPaymentState.Success(merchantName)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            paymentViewModel.errorState.value = e.message
        } finally {
            paymentViewModel.isProcessing = false
            paymentViewModel.requestLock.unlock()
        }
    }
}
