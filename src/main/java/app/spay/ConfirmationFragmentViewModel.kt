package app.spay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The order the sheet pays: loading, loaded, or refused to the user. */
sealed class ReceiptState {
    object Loading : ReceiptState()

    data class Loaded(val body: ListOfCardsResponseBody) : ReceiptState()

    data class Error(val message: String?) : ReceiptState()
}

/** Whether the sheet waits for the backend. */
sealed class ConfirmationViewState {
    object Loading : ConfirmationViewState()

    object Idle : ConfirmationViewState()
}

/** How the sheet ended. */
enum class SdkPaymentStatusTypeEvent { Success, Cancel }

enum class FeatureFlag { SWIPE_TO_DISMISS_ENABLED }

object FeatureChecker {
    /** The override when given, else whether the config enables the flag. */
    fun isEnabled(config: Set<FeatureFlag>, flag: FeatureFlag, override: Boolean?): Boolean =
        override ?: (flag in config)
}

/**
 * The sheet's view model: it opens a session for the order and loads the user's cards, then shows
 * the cards. An order the backend doesn't know shows its message; a user it doesn't accept
 * closes the sheet.
 */
class ConfirmationFragmentViewModel(
    private val sdkViewModel: SdkViewModel,
    private val paymentViewModel: PaymentViewModel2,
    val featureConfig: Set<FeatureFlag>,
) : ViewModel() {
    val statusState: StateFlow<SdkPaymentState> = paymentViewModel.uiStateFlow.map { it.paymentState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, paymentViewModel.uiStateFlow.value.paymentState)
    val receiptState = MutableStateFlow<ReceiptState>(ReceiptState.Loading)
    private val statusEvents = MutableStateFlow<ConfirmationViewState>(ConfirmationViewState.Idle)
    val status: Flow<ConfirmationViewState> = statusEvents
    val isCanceledOnTouchOutside = false

    init {
        viewModelScope.launch { load() }
        viewModelScope.launch { sdkViewModel.signedIn.collect { load() } }
    }

    private suspend fun load() {
        val merchant = sdkViewModel.merchantData()
        val repository = sdkViewModel.paymentRepository
        show(SdkPaymentState.Loading)
        statusEvents.value = ConfirmationViewState.Loading
        val session = repository.createSession(merchant)
        val cards = if (session is ContentResponse.Success) {
            sdkViewModel.sessionIdFlow.value = session.data
            paymentViewModel.sessionResponse = session
            loadPaymentPlan(merchant, session.data.sessionId)
            repository.listOfCards(merchant, session.data.sessionId)
        } else {
            session
        }
        statusEvents.value = ConfirmationViewState.Idle
        when (cards) {
            is ContentResponse.Success -> {
                @Suppress("UNCHECKED_CAST")
                paymentViewModel.onListOfCardsLoaded(cards as ContentResponse.Success<ListOfCardsResponseBody>, null)
                receiptState.value = ReceiptState.Loaded(cards.data)
                val bonuses = repository.spasiboBonuses(merchant, sdkViewModel.sessionIdFlow.value.sessionId)
                if (bonuses is ContentResponse.Success) paymentViewModel.onSpasiboBonusesLoaded(bonuses.data)
                show(SdkPaymentState.Cards)
            }
            is ContentResponse.Failure -> {
                if (cards.error == "user_unknown") return show(SdkPaymentState.PhoneNumber)
                if (cards.code == 401) receiptState.value = ReceiptState.Error(cards.message)
                show(SdkPaymentState.Error(cards.message ?: cards.error ?: "HTTP ${cards.code}"))
            }
        }
    }

    // An order the backend won't split has no plan: the sheet offers its cards alone
    private suspend fun loadPaymentPlan(merchant: MerchantData, sessionId: String) {
        val request = PaymentBnplPlanRequestBody(sessionId, merchant.merchantLogin, merchant.orderId)
        val plan = sdkViewModel.paymentRepository.paymentPlanBnpl(GetPaymentPlanBnplUseCaseRequestParams(merchant.authorization, request))
        if (plan is ContentResponse.Success) paymentViewModel.onPaymentPlanLoaded(plan)
    }

    private fun show(state: SdkPaymentState) {
        paymentViewModel.ui_State.update { it.copy(paymentState = state) }
    }

    /** Whether the order is paid (the sheet shows the success or the bonus summary). */
    val paid: Boolean
        get() = paymentViewModel.uiStateFlow.value.paymentState.let { it is SdkPaymentState.Success || it == SdkPaymentState.BonusOverall }

    /** Records how the sheet ended; a paid order ends as Success whichever way it is closed. */
    fun sendPaymentStatusEvent(event: SdkPaymentStatusTypeEvent) {
        sdkViewModel.paymentStatus.value = if (paid) SdkPaymentStatusTypeEvent.Success else event
    }
}

/** Which kind of confirmation sheet a dialog is. */
enum class DialogKeeperKey { DEFAULT }
