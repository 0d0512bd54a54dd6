package app.spay

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.Amount

/** The success screen: the amount paid and the card it was paid with. */
class SuccessViewModel(paymentViewModel: PaymentViewModel2) : ViewModel() {
    val state: StateFlow<Amount?> = MutableStateFlow(paymentViewModel.listOfCardsState.value?.orderAmount?.let(paymentViewModel::amountPaidNow))

    val subtitle = combine(paymentViewModel.listOfCardsState, paymentViewModel.selectedIndex) { cards, _ ->
        paymentViewModel.payingTool(cards?.paymentToolInfo?.toolList)
    }

    /** Whether the screen is visible. */
    val screenState = MutableStateFlow(ScreenEvent.STOPPED)

    fun onScreenEvent(event: ScreenEvent) {
        screenState.value = event
    }
}
