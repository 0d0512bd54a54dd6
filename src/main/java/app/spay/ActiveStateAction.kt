package app.spay

import android.view.LayoutInflater
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * What a started screen does with each order it collects, switched by [kind]: 0 lists the
 * order's amount and the user's cards on a [CardsFragment] (a tap selects the card and goes on to
 * payment), 1 shows the amount and the chosen card on a [PaymentFragment].
 */
internal class ActiveStateAction(
    private val screen: ActiveState,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val body = (value as OrderScreenDataResponse).listOfCardsResponseBody
        when (kind) {
            0 -> {
                val fragment = screen as CardsFragment
                val binding = fragment.binding
                val adapter = binding.linkedCardList.adapter as? CardAdapter ?: CardAdapter(
                    PaymentItemAdapter(CardSelectionHeaderBindingInflater, 1),
                    PaymentItemAdapter(BnplPaymentItemInflater.INFLATOR, 2),
                    PaymentItemAdapter(LayoutInflater::inflate2, 0),
                ).also { binding.linkedCardList.adapter = it }
                val tools = body.paymentToolInfo.toolList.orEmpty()
                val cards = tools.map { InfoRowItem(HeaderTitle.card(it), HeaderTitle.amount(it.amountData)) }
                adapter.onItemClick = { position, item ->
                    val index = cards.indexOf(item)
                    if (index >= 0) {
                        fragment.viewModel.selectCard(index)
                        fragment.fragmentDelegate.show(SdkPaymentState.Payment)
                    }
                }
                adapter.items = listOf(TitleRowItem(HeaderTitle(R.string.spay_cards_title)), PriceRowItem(body.orderAmount, null)) + cards
            }
            1 -> {
                val fragment = screen as PaymentFragment
                val binding = fragment.binding
                val context = fragment.requireContext()
                val state = OrderAmountState(HeaderTitle.amount(body.orderAmount), null)
                binding.orderAmount.text = state.amount.resolve(context)
                val tool = body.paymentToolInfo.toolList?.getOrNull(fragment.viewModel.selectedIndex.value)
                binding.selectedCard.text = tool?.let { HeaderTitle.card(it).resolve(context) }
            }
        }
    }
}
