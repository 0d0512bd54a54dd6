package app.spay

import androidx.core.view.isVisible
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** Shows why the payment was refused, and hides it when there is nothing to show. */
class EventCollector(
    val fragment: PaymentFragment,
    val flow: Flow<Any?>,
    val completion: Continuation<Unit>?,
    val binding: PaymentBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { message ->
            binding.paymentError.isVisible = message != null
            binding.paymentError.text = message?.toString()
        }
    }
}

/** Offers the bonuses the order can take: the switch shows them, hidden when there are none. */
internal class SpasiboCollector(
    val fragment: PaymentFragment,
    val flow: Flow<SpasiboButtonState?>,
    val completion: Continuation<Unit>?,
    val binding: PaymentBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { state ->
            binding.bonusSwitch.isVisible = state != null
            if (state == null) return@collect
            val currency = fragment.viewModel.listOfCardsState.value?.orderAmount?.currency.orEmpty()
            val bonuses = ListOfCardsResponseBody.Amount(state.bonuses.toLong(), currency).formatAmount(fragment.requireContext())
            binding.bonusSwitch.text = fragment.getString(R.string.spay_spend_bonuses, bonuses)
            binding.bonusSwitch.isChecked = state.isSwitcherOn
        }
    }
}
