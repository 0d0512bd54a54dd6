package listener

import android.view.View
import app.spay.AppInjector
import app.spay.CardSingletonD
import app.spay.ConfirmationDialogFragment
import app.spay.OnWebViewError
import spay.sdk.RedirectActivity

/**
 * Kind 23: the web page came back to the return address (or failed, [OnWebViewError]), so the web
 * view closes, the sheet shows again and the payment goes on.
 */
class ActivityCallback(
    val activity: RedirectActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            23 -> {
                activity.webView?.visibility = View.GONE
                activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().firstOrNull()?.dialog?.show()
                AppInjector.component?.sdkViewModelProvider?.get()?.onWebViewEnd(value as? OnWebViewError ?: CardSingletonD.INSTANCE)
            }
        }
    }
}
