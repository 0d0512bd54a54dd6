package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.spay.HeaderTitle
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** The bonus summary's card: the card that paid the rest of the order. */
class SpayBonusOverallCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val cardName = SPayTextView(context).also(::addView)

    fun setupOverallBonus(card: Tool) {
        cardName.text = HeaderTitle.card(card).resolve(context)
    }
}
