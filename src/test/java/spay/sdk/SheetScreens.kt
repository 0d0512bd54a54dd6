package spay.sdk

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.spay.ConfirmationDialogFragment
import org.robolectric.Shadows.shadowOf
import ru.evtatia.stubs.pay.PaymentServer

// The sheet's tests share these: the sheet's start, waits, its current screen and the texts a view shows

/** Starts the sheet for [orderId] of the shop "shop" on [server], for the user of [authorization] (null: no user). */
internal fun launchSheet(server: PaymentServer, orderId: String = "order-1", authorization: String? = "token"): ActivityScenario<RedirectActivity> =
    ActivityScenario.launchActivityForResult(
        Intent(ApplicationProvider.getApplicationContext(), RedirectActivity::class.java)
            .putExtra(RedirectActivity.API_HOST, server.url)
            .also { if (authorization != null) it.putExtra(RedirectActivity.AUTHORIZATION, authorization) }
            .putExtra(RedirectActivity.MERCHANT_LOGIN, "shop")
            .putExtra(RedirectActivity.ORDER_ID, orderId)
    )

/** Idles the main looper until [condition] holds, for 10 s at most. */
internal fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The sheet's current screen once it is a T with its view, laid out on a 1080 px wide screen. */
internal inline fun <reified T : Fragment> ActivityScenario<RedirectActivity>.screen(): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        var screen: T? = null
        onActivity { activity ->
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().firstOrNull()
            screen = sheet?.childFragmentManager?.fragments?.firstOrNull() as? T
        }
        val view = screen?.view
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, 1080, view.measuredHeight)
            return screen!!
        }
        check(System.currentTimeMillis() < deadline) { "The sheet never showed ${T::class.simpleName}" }
        Thread.sleep(20)
    }
}

/** The texts that view and its children show. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The activity's web view once it has loaded a page, with the page's address. */
internal fun ActivityScenario<RedirectActivity>.openedPage(): Pair<WebView, String> {
    var webView: WebView? = null
    waitFor {
        onActivity { webView = it.webView }
        shadowOf(webView).lastLoadedUrl != null
    }
    return webView!! to shadowOf(webView).lastLoadedUrl
}

/** A request of the main frame for [url], as the web view hands it to its client. */
internal fun pageRequest(url: String, redirect: Boolean = false) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
