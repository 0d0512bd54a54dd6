/*
 * Holds one helper banner's header, text, deeplink, icon address and type.
 */
package app.spay

data class SingleBannerItem(
    val header: String,
    val text: String,
    override val deeplink: String,
    val iconUrl: String,
    override val type: String
) : HelperBannerItem {

    /**
     * Reports the name SingleHelperBannerItem instead of the class name.
     */
    override fun toString(): String =
        "SingleHelperBannerItem(header=$header, text=$text, deeplink=$deeplink, iconUrl=$iconUrl, type=$type)"
}
