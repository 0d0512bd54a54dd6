package app.spay

import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** The bonus summary after a payment that spent bonuses: its texts, the card that paid the rest and the bonuses spent. */
class BonusViewModel(paymentViewModel: PaymentViewModel2) : ViewModel() {
    val titleState = MutableStateFlow(R.string.spay_bonus_overall_title)

    /** What the card paid: the rest, or nothing when the bonuses paid the whole order. */
    val subtitleState = MutableStateFlow(
        if (paymentViewModel.spasiboButtonState.value?.isZeroOrder == true) R.string.spay_bonus_overall_subtitle_all else R.string.spay_bonus_overall_subtitle
    )

    val bnplBonusCard: Flow<Tool> = combine(paymentViewModel.listOfCardsState, paymentViewModel.selectedIndex) { cards, index ->
        cards?.paymentToolInfo?.toolList?.getOrNull(index)
    }.filterNotNull()

    /** The bonuses spent, written like the sheet's amounts (spay_amount). */
    val bnplBonusAmount: Flow<String> = paymentViewModel.spasiboButtonState.filterNotNull().map { state ->
        val currency = paymentViewModel.listOfCardsState.value?.orderAmount?.currency.orEmpty()
        String.format(Locale.ROOT, "%d.%02d %s", state.bonuses / 100, state.bonuses % 100, currency)
    }
}
