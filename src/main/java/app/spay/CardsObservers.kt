package app.spay

import android.view.LayoutInflater
import android.widget.CompoundButton
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * Lists the order's amount and the user's cards; a tap on a card selects it and goes on to
 * payment.
 */
class ScreenStateObserver(
    val flow: Flow<Any?>,
    val fragment: CardsFragment,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = CardAdapter(
            PaymentItemAdapter(CardSelectionHeaderBindingInflater, 1),
            PaymentItemAdapter(BnplPaymentItemInflater.INFLATOR, 2),
            PaymentItemAdapter(LayoutInflater::inflate2, 0),
        )
        binding.linkedCardList.adapter = adapter
        flow.collect { value ->
            val body = (value as OrderScreenDataResponse).listOfCardsResponseBody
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
    }
}

/** Ticks the box when the user asked not to save the card. */
class CardSavingObserver(
    val flow: Flow<Any?>,
    val fragment: CardsFragment,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { binding.notSaveCardCheckbox.isChecked = it as Boolean }
    }
}

/** Shows the message about cards, if any. */
class CardErrorObserver(
    val fragment: CardsFragment,
    val flow: Flow<Any?>,
    val host: CardsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { host.binding.bnplInfo.text = (it as Int?)?.let(fragment::getString) }
    }
}

/** Keeps the cards from being tapped until they are loaded. */
class LoadingObserver(
    val fragment: CardsFragment,
    val flow: Flow<Boolean>,
    val host: CardsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { loading -> host.binding.linkedCardList.isEnabled = !loading }
    }
}

/** Lets the card widget go on to payment only when there is a card. */
class PayButtonObserver(
    val fragment: CardsFragment,
    val flow: Flow<Boolean>,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { binding.cardsWidget.isEnabled = it }
    }
}

/**
 * Kind 2, the card widget, goes on to payment with the selected card; 1, the link button, to payment
 * with the card linked to the merchant. Adding a new card (0, the footer) isn't offered by the
 * backend, so it says so.
 */
class CardsClickListener(
    val fragment: CardsFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.viewModel.cardError.value = R.string.spay_link_card_unavailable
            1 -> { fragment.viewModel.payWithLinkedCard(); fragment.fragmentDelegate.show(SdkPaymentState.Payment) }
            3 -> { fragment.viewModel.payInParts(); fragment.fragmentDelegate.show(SdkPaymentState.Payment) }
            5 -> fragment.fragmentDelegate.perform(ShowUserProfile(ProfileMode.CARDS))
            6 -> fragment.fragmentDelegate.show(SdkPaymentState.SbpBanks)
            else -> fragment.fragmentDelegate.show(SdkPaymentState.Payment)
        }
    }
}

/** The box asks not to save the card. */
class SaveCardCheckedListener(
    val binding: CardsBinding,
    val fragment: CardsFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.onSaveCardChecked(isChecked)
    }
}
