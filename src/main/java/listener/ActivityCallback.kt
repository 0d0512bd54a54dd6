package listener

import android.view.View
import spay.sdk.RedirectActivity

/** Kind 23: the web page came back to the return address, so the web view closes. */
class ActivityCallback(
    val activity: RedirectActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            23 -> activity.webView?.visibility = View.GONE
        }
    }
}
