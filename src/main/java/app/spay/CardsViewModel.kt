package app.spay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** The cards screen: the order with the user's cards, the selected card and card saving. */
class CardsViewModel(private val paymentViewModel: PaymentViewModel2, private val toolRepository: ToolRepositoryImpl) : ViewModel() {
    val screenState: StateFlow<OrderScreenDataResponse?> = paymentViewModel.screenDataFlow

    /** True when the user asked not to save the card. */
    val cardSaving: StateFlow<Boolean> = paymentViewModel.uiStateFlow.map { !it.saveCard }
        .stateIn(viewModelScope, SharingStarted.Eagerly, !paymentViewModel.uiStateFlow.value.saveCard)

    val cardSavingError = MutableStateFlow<Int?>(null)
    val cardError = MutableStateFlow<Int?>(null)

    val linkedCardState: StateFlow<Tool?> = combine(paymentViewModel.listOfCardsState, paymentViewModel.selectedIndex) { cards, index ->
        cards?.paymentToolInfo?.toolList?.getOrNull(index)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** True until the cards are loaded. */
    val loading: StateFlow<Boolean> = paymentViewModel.listOfCardsState.map { it == null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, paymentViewModel.listOfCardsState.value == null)

    /** True when there is a card to pay with. */
    val payButton: StateFlow<Boolean> = linkedCardState.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** True when the order is paid in parts. */
    val payingInParts: Flow<Boolean> = paymentViewModel.payStrategyFlow.map { it == PayStrategy.Bnpl }

    /** The order's plan, once loaded. */
    val plan: Flow<PaymentPlanBnplResponseBody> = paymentViewModel.paymentPlanState.filterNotNull()

    /** What the plan's parts add up to. */
    val planTotal: Flow<OrderTotal> = screenState.filterNotNull().mapNotNull { data ->
        data.paymentPlanBnplResponseBody?.graphBnpl?.payments?.let { parts -> OrderTotal(parts.sumOf { it.amount }, data.listOfCardsResponseBody.orderAmount.currency) }
    }

    /** The pay-in-parts button: shown when the order has a plan, enabled when there is a card to pay its first part. */
    val bnplButton: Flow<BnplButtonData> = combine(screenState, payButton) { data, card ->
        BnplButtonData(isButtonEnable = card, isButtonVisible = data?.paymentPlanBnplResponseBody?.graphBnpl != null)
    }

    private val toolSelection = ToolSelectionViewModel(toolRepository, M9.X_2(paymentViewModel.listOfCardsState), false,
        { paymentViewModel.getToolList2().orEmpty().map { CardEntry(it.productName, it.paymentId) } }, M9.o0_2(emptySet<SelectableTool>()))

    // The card kept from before (else the priority card, else the first) is the selected one
    init {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val tool = (ToolSelectionCoroutine(toolSelection, null) as suspend CoroutineScope.() -> Any?)(this) as Tool?
            val index = paymentViewModel.getToolList2()?.indexOfFirst { it.paymentId == tool?.paymentId } ?: -1
            if (index >= 0) paymentViewModel.selectedIndexState.value = index
        }
    }

    fun selectCard(index: Int) {
        paymentViewModel.selectedIndexState.value = index
        paymentViewModel.getToolList2()?.getOrNull(index)?.let { toolRepository.choose(it, index == 0) }
        paymentViewModel.payStrategyState.value = PayStrategy.BasePay
    }

    fun payInParts() {
        paymentViewModel.payStrategyState.value = PayStrategy.Bnpl
    }

    /** A tap on the agreement's link opens it as a page of the activity. */
    fun handleEvent(event: CardsLinkClick) {
        paymentViewModel.sdkViewModel.openPage(ShowOrderBnplAgreementScreen(event.deeplink))
    }

    fun payWithLinkedCard() {
        paymentViewModel.payStrategyState.value = PayStrategy.PayWithBinding(PayStrategy.PayWithBinding.FeatureVersion.MVP0)
    }

    fun onSaveCardChecked(notSave: Boolean) {
        paymentViewModel.ui_State.update { it.copy(saveCard = !notSave) }
    }
}
