/*
 * Reacts to values delivered for a redirect activity, choosing its behaviour by kind. Kind 0 takes
 * a Boolean and shows or hides the confirmation sheet while holding a lock on the activity. Any
 * other kind takes a redirect event and either launches work in the activity's lifecycle scope or
 * installs a web view client and then runs a follow-up action.
 */
package app.spay

import androidx.lifecycle.lifecycleScope
import common.ActivityAction
import kotlinx.coroutines.launch
import listener.ActivityCallback
import spay.sdk.RedirectActivity

class RedirectFlowCoroutine(
    val kind: Int,
    val activity: RedirectActivity,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val shouldShow = result as Boolean
                synchronized(activity) {
                    if (shouldShow) {
                        // The sheet is added only when none is present, and commitNow applies the
                        // transaction at once, so the next check already sees it.
                        if (activity.supportFragmentManager.fragments.none { it is ConfirmationDialogFragment }) {
                            activity.supportFragmentManager
                                .beginTransaction()
                                .add(ConfirmationDialogFragment(), "SdkFlowBottomSheetDialogFragment")
                                .commitNow()
                        }
                    } else {
                        (activity.supportFragmentManager.fragments.getOrNull(0) as? ConfirmationDialogFragment)?.dismiss()
                    }
                }
            }

            else -> {
                val event = result as RedirectEvent
                if (event is LaunchEvent) {
                    activity.lifecycleScope.launch(block = LaunchCoroutine(null, activity))
                } else if (event is WebViewEvent) {
                    val webView = activity.webView
                    // Without a web view no client is installed, but the follow-up action below
                    // still runs.
                    if (webView != null) {
                        val callback = ActivityCallback(activity, 23)
                        webView.webViewClient = RedirectWebViewClient(activity, event, callback)
                    }
                    ActivityAction(28, activity, event).invoke()
                }
            }
        }
    }
}
