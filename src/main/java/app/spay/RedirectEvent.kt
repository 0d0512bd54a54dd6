package app.spay

/** What the redirect activity is asked to do. */
sealed class RedirectEvent {
    /** The user turned back from paying in a bank's app. */
    object Cancelled : RedirectEvent()
}

/** Open the sheet. */
object LaunchEvent : RedirectEvent()

/** Open url in the activity's web view until it leads to returnUrl. */
data class WebViewEvent(val url: String, val returnUrl: String) : RedirectEvent()
