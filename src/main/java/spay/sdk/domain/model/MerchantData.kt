package spay.sdk.domain.model

/** The merchant's order that the sheet pays, and the user's authorization to pay it. */
data class MerchantData(
    val authorization: String,
    val merchantLogin: String,
    val orderId: String,
    val phoneNumber: String? = null,
)
