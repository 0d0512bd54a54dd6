/*
 * Declares the list rows' models and view bindings: InfoRowItem pairs a title HeaderTitle with a
 * value HeaderTitle, and PriceRowItem pairs an amount with an optional pre-discount one. The
 * aliases give the row names to the item and binding types below, and only the price row binding
 * inflates its own layout.
 */
package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.view.SPayTextView

/** A row with a title and a value, such as a card and its balance. */
data class InfoRowItem(val title: HeaderTitle, val value: HeaderTitle)

/** A row with an amount, and the amount before a discount if there was one. */
data class PriceRowItem(
    val amount: ListOfCardsResponseBody.Amount,
    val originalAmount: ListOfCardsResponseBody.Amount?,
)

/**
 * These are aliases, not new classes: each name and its target are the same type.
 */
typealias TitleRowItem = CardListHeaderItem

typealias TitleRowBinding = CardSelectionHeaderBinding

typealias InfoRowBinding = SpayRvItemSingleHelperBinding

typealias PriceRowBinding = BnplPaymentItemBinding

/**
 * Built from views passed in, as it has no inflate of its own.
 */
class CardSelectionHeaderBinding(
    private val rootView: LinearLayoutCompat,
    val title: SPayTextView,
    val container: LinearLayoutCompat,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView
}

class SpayRvItemSingleHelperBinding(
    private val rootView: ConstraintLayout,
    val image: AppCompatImageView,
    val title: SPayTextView,
    val value: SPayTextView,
    val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

class BnplPaymentItemBinding(
    private val rootView: LinearLayout,
    val amount: SPayTextView,
    val originalAmount: SPayTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Pass false or a LinearLayout parent: with true, inflate returns parent rather than the
         * row, so the cast and lookups then run on parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BnplPaymentItemBinding {
            val view = inflater.inflate(R.layout.spay_rv_item_price, parent, attachToParent)
            return BnplPaymentItemBinding(view as LinearLayout, view.requireViewById<SPayTextView>(R.id.amount), view.requireViewById<SPayTextView>(R.id.original_amount))
        }
    }
}
