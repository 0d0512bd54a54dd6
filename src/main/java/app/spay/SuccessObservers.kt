package app.spay

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.Amount
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** Says that the order is paid, and how much. */
class SuccessStateObserver(
    val fragment: SuccessFragment,
    val flow: Flow<Amount?>,
    val host: SuccessFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { amount ->
            host.binding.title.text = amount?.let { fragment.getString(R.string.spay_success_title, it.formatAmount(fragment.requireContext())) }
        }
    }
}

/** Names the card that paid. */
class SubtitleObserver(
    val fragment: SuccessFragment,
    val flow: Flow<Tool?>,
    val host: SuccessFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { tool -> host.binding.subtitle.text = tool?.let { HeaderTitle.card(it).resolve(fragment.requireContext()) } }
    }
}

/**
 * Both buttons close the sheet: 0 is close, and 1, linking the card, isn't offered by the backend,
 * so its button stays hidden.
 */
class SuccessClickListener(
    val fragment: SuccessFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.parentFragment as? SdkBottomSheet)?.let { DismissLambda(it, 1)() }
    }
}
