package common

import app.spay.WebViewEvent
import spay.sdk.RedirectActivity

/** Kind 28 opens the event's page in the activity's web view, when it has one. */
class ActivityAction(
    val kind: Int,
    val activity: RedirectActivity,
    val event: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            28 -> activity.webView?.loadUrl((event as WebViewEvent).url)
        }
    }
}
