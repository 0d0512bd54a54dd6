package app.spay

/** A helper banner: its link and type ([SingleBannerItem]). */
interface HelperBannerItem {
    val deeplink: String
    val type: String
}
