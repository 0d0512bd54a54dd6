package app.spay

import java.util.Locale
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** An order's total: its amount in minor units and currency. */
typealias OrderTotal = ListOfCardsResponseBody.Amount

/** Writes an amount in minor units as units and two decimals. */
object AmountFormatter {
    fun format(amount: Long): String = String.format(Locale.ROOT, "%d.%02d", amount / 100, amount % 100)
}
