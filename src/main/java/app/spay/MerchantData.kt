/*
 * Holds a merchant's name and a logo string that may be null.
 */
package app.spay

data class MerchantData(
    val name: MerchantName,
    val logo: String?,
)
