package app.spay

import android.content.Context
import androidx.annotation.StringRes
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** A text of a screen: a string resource and its arguments. */
data class HeaderTitle(@StringRes val resId: Int, val args: List<Any> = emptyList()) {
    fun resolve(context: Context): String = context.getString(resId, *args.toTypedArray())

    companion object {
        /** An amount in minor units, written with its currency. */
        fun amount(amount: ListOfCardsResponseBody.Amount) =
            HeaderTitle(R.string.spay_amount, listOf(amount.amount / 100, amount.amount % 100, amount.currency))

        /** A card by its name and last digits. */
        fun card(tool: ListOfCardsResponseBody.PaymentToolInfo.Tool) =
            HeaderTitle(R.string.spay_card_name, listOf(tool.productName, tool.cardNumber))
    }
}

fun ListOfCardsResponseBody.Amount.formatAmount(context: Context): String = HeaderTitle.amount(this).resolve(context)
