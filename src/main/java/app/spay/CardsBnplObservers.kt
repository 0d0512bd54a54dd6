package app.spay

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** Shows the order's pay-in-parts plan (its header, each part's date and sum, the link to its agreement), or hides it. */
class BnplPlanObserver(
    val fragment: CardsFragment,
    val flow: Flow<OrderScreenDataResponse?>,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val graphList = binding.cardsMainBnpl.requireViewById<RecyclerView>(R.id.bnpl_graph)
        val sections = CardLogoViewHolderFactory({ }, HashUtil())
        graphList.adapter = sections
        flow.collect { data ->
            val graph = data?.paymentPlanBnplResponseBody?.graphBnpl
            binding.cardsMainBnpl.isVisible = graph != null
            binding.bnplToRbsInfo.isVisible = graph?.offerUrl != null
            if (data == null || graph == null) return@collect
            val currency = data.listOfCardsResponseBody.orderAmount.currency
            binding.cardsMainBnpl.requireViewById<TextView>(R.id.bnpl_header).text = graph.header
            sections.submitList(graph.payments.orEmpty().indices.map { BnplGraphSection(it == 0) })
            binding.cardsMainBnpl.requireViewById<TextView>(R.id.bnpl_plan).text = graph.payments.orEmpty().joinToString("\n") {
                fragment.getString(R.string.spay_bnpl_part, it.date, ListOfCardsResponseBody.Amount(it.amount, currency).formatAmount(fragment.requireContext()))
            }
        }
    }
}

/** Opens the plan's agreement over the cards, or closes it. */
class BnplAgreementObserver(
    val flow: Flow<ShowOrderBnplAgreementScreen?>,
    val binding: CardsBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { screen ->
            val modal = binding.userAgreementBnplToSbpModal
            modal.isVisible = screen != null
            modal.requireViewById<TextView>(R.id.bnpl_agreement_text).text = screen?.let { modal.context.getString(R.string.spay_bnpl_agreement, it.uri) }
        }
    }
}
