package app.spay

/** The screen the profile was opened from, which its Back button shows again. */
enum class ProfileMode(val returnTo: SdkPaymentState) { CARDS(SdkPaymentState.Cards) }
