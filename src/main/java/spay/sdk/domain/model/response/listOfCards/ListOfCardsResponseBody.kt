package spay.sdk.domain.model.response.listOfCards

/** The order's amount and merchant, and the user's cards that can pay it. */
data class ListOfCardsResponseBody(
    val orderAmount: Amount,
    val merchantInfo: MerchantInfo?,
    val paymentToolInfo: PaymentToolInfo,
    val promoInfo: PromoInfo?,
) {
    /** An amount in minor units (kopecks) and its currency. */
    data class Amount(val amount: Long, val currency: String)

    data class MerchantInfo(val merchantName: String)

    data class PaymentToolInfo(val additionalCards: Boolean?, val toolList: List<Tool>?) {
        /** A card: its id for paying, its name, last digits and balance; [linkedCard] when it is linked to the shop. */
        data class Tool(
            val paymentId: String,
            val productName: String,
            val cardNumber: String,
            val amountData: Amount,
            val priorityCard: Boolean = false,
            val linkedCard: Boolean = false,
        )
    }

    data class PromoInfo(val bannerList: List<BannerData>?) {
        data class BannerData(val text: String)
    }
}
