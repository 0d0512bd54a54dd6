package common

import android.view.View
import app.spay.ConfirmationDialogFragment
import app.spay.WebViewEvent
import spay.sdk.RedirectActivity

/** Kind 28 opens the event's page in the activity's web view, when it has one, and hides the sheet meanwhile. */
class ActivityAction(
    val kind: Int,
    val activity: RedirectActivity,
    val event: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            28 -> activity.webView?.run {
                visibility = View.VISIBLE
                activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().firstOrNull()?.dialog?.hide()
                loadUrl((event as WebViewEvent).url)
            }
        }
    }
}
