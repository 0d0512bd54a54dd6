package app.spay

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import spay.sdk.RedirectActivity

/** Keeps the event's pages in the web view and hands the return address, or the page's failure, to callback. */
class RedirectWebViewClient(
    val activity: RedirectActivity,
    val event: WebViewEvent,
    val callback: (Any?) -> Unit,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (!url.startsWith(event.returnUrl)) return false
        callback(url)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) callback(OnWebViewError(error.description.toString()))
    }
}
