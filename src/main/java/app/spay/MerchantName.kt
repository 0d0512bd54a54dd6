package app.spay

/** The shop's display name in a [MerchantData]. */
interface MerchantName
