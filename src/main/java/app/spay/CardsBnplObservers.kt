/*
 * Two suspend observers of the cards screen that collect until their scope is cancelled.
 * BnplPlanObserver sets up the graph adapter and link handling once, then redraws the plan on each
 * order value. BnplButtonObserver copies each button state onto cardsMainBnpl.
 */
package app.spay

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** Shows the order's pay-in-parts plan (its graph, each part's date and sum, the text linking to its agreement), or hides it. */
class BnplPlanObserver(
    val fragment: CardsFragment,
    val flow: Flow<OrderScreenDataResponse?>,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val graphList = binding.cardsMainBnpl.requireViewById<RecyclerView>(R.id.bnpl_graph)
        // One adapter serves every value that follows; each value submits a new list to it.
        val sections = CardLogoViewHolderFactory({ }, HashUtil())
        graphList.adapter = sections
        // Without a link movement method, the agreement text's span would not receive taps.
        binding.bnplToRbsInfo.movementMethod = LinkMovementMethod.getInstance()
        flow.collect { data ->
            val graph = data?.paymentPlanBnplResponseBody?.graphBnpl
            // Set before the null check, so a value with no plan or no offer link hides the
            // agreement text.
            binding.bnplToRbsInfo.isVisible = graph?.offerUrl != null
            if (data == null || graph == null) return@collect
            val currency = data.listOfCardsResponseBody.orderAmount.currency
            graph.offerUrl?.let { binding.bnplToRbsInfo.text = agreementText(it) }
            // There is one section per payment, and only the first is flagged; three payments give
            // true, false, false.
            sections.submitList(graph.payments.orEmpty().indices.map { BnplGraphSection(it == 0) })
            // Each payment becomes one line with its date and its amount in the order's currency.
            binding.cardsMainBnpl.requireViewById<TextView>(R.id.bnpl_plan).text = graph.payments.orEmpty().joinToString("\n") {
                fragment.getString(R.string.spay_bnpl_part, it.date, ListOfCardsResponseBody.Amount(it.amount, currency).formatAmount(fragment.requireContext()))
            }
        }
    }

    private fun agreementText(offerUrl: String): Spanned {
        val link = fragment.getString(R.string.spay_bnpl_agreement_link)
        val text = fragment.getString(R.string.spay_bnpl_agreement_info, link)
        // The info string must contain the link string; otherwise indexOf returns -1 and setSpan
        // is given an invalid range.
        val indexes = SubstringIndexes(text.indexOf(link), text.indexOf(link) + link.length)
        return SpannableString(text).apply { setSpan(LinkSpan(fragment, 0, offerUrl, 0), indexes.firstIndex, indexes.lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}

/** Shows the pay-in-parts button, or hides it; it takes taps only when a card can pay. */
class BnplButtonObserver(
    val flow: Flow<BnplButtonData>,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { button ->
            binding.cardsMainBnpl.isVisible = button.isButtonVisible
            // A null enable flag counts as disabled.
            binding.cardsMainBnpl.isEnabled = button.isButtonEnable == true
        }
    }
}
