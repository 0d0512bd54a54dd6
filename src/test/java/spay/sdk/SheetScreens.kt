package spay.sdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import app.spay.ConfirmationDialogFragment
import org.robolectric.Shadows.shadowOf

// The sheet's tests share these: the sheet's current screen and the texts a view shows

/** The sheet's current screen once it is a T with its view, laid out on a 1080 px wide screen. */
internal inline fun <reified T : Fragment> ActivityScenario<RedirectActivity>.screen(): T {
    val deadline = System.currentTimeMillis() + 10_000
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
