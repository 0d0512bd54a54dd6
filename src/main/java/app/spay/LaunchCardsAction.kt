/*
 * Collects a flow of the selected tool and mirrors it into the cards screen's card widget, hiding
 * the widget while no tool is selected.
 */
package app.spay

import androidx.core.view.isVisible
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** Shows the selected card in the cards screen's card widget, while the screen is started. */
class LaunchCardsAction(
    private val flow: J7.B_2,
    completion: Continuation<*>?,
    private val fragment: CardsFragment,
    private val binding: CardListRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each value is cast to Tool?, so a non-null value of another type throws
        // ClassCastException and ends the collection.
        flow.collect { value ->
            val tool = value as Tool?
            binding.cardsWidget.isVisible = tool != null
            if (tool != null) {
                // Both texts resolve against the fragment's context on every emission, so the
                // fragment must still be attached when a value arrives.
                binding.primaryCard.titleText.text = HeaderTitle.card(tool).resolve(fragment.requireContext())
                binding.primaryCard.subtitleText.text = tool.amountData.formatAmount(fragment.requireContext())
            }
        }
    }
}
