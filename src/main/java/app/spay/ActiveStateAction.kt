package app.spay

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * What a started screen does with each value it collects, switched by [kind]: 0 shows a
 * [CardsFragment]'s message about saving the card, if any; 1 shows a [PaymentFragment]'s order
 * amount and the chosen card.
 */
internal class ActiveStateAction(
    private val screen: ActiveState,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = screen as CardsFragment
                fragment.binding.savingThisCardInfo.text = (value as Int?)?.let(fragment::getString)
            }
            1 -> {
                val fragment = screen as PaymentFragment
                val body = (value as OrderScreenDataResponse).listOfCardsResponseBody
                val binding = fragment.binding
                val context = fragment.requireContext()
                val state = OrderAmountState(HeaderTitle.amount(fragment.viewModel.amountPaidNow(body.orderAmount)), null)
                binding.orderAmount.text = state.amount.resolve(context)
                val tool = fragment.viewModel.payingTool(body.paymentToolInfo.toolList)
                binding.selectedCard.text = tool?.let { HeaderTitle.card(it).resolve(context) }
            }
        }
    }
}
